/*
 * Lets the user redeem a prepaid card number, typed through an on-screen numpad into a grouped pin
 * editor or filled in from a QR scan. Pressing submit checks the number's length and passes it to
 * the view model along with whether a captcha is active and its text. The reply arrives in
 * showCardDetails. It either ends the attempt with an info dialog and a balance refresh, or shows
 * a captcha image and moves the numpad to the captcha field, so the next submit carries the
 * captcha. A toolbar menu offers a balance action and an outlet map. A SharedPreferences listener,
 * registered only between onResume and onPause, keeps the balance item's title current.
 */
package sg.garvano.beemobile.ui.recharge.bee;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.RechargeBeeCardBinding;
import sg.garvano.beemobile.data.model.beans.BeeCardDetails;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.utils.AppPrefs;

import javax.inject.Inject;

public class RechargeBeeCardFragment extends BaseFragment<RechargeBeeCardBinding, RechargeBeeCardViewModel> implements RechargeBeeCardView {

    @Inject ViewModelFactory viewModelFactory;

    private RechargeBeeCardViewModel viewModel;
    private RechargeBeeCardBinding binding;

    private MenuItem balanceMenuItem;

    /**
     * Selects the submit mode: showCardDetails sets it, it decides which numpad branch runs, and
     * it is sent to submitCard.
     */
    private boolean captchaShown = false;
    /**
     * Holds the captcha text read at the last submit while a captcha is showing.
     */
    private String captchaText = "";

    /**
     * Reacts only to the "totalBalance" key; any other preference change is ignored.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        if (key.equals("totalBalance")) {
            updateBalanceTitle();
        }
    };

    /**
     * Disables submit up front so a second press cannot resend. The card id always comes from the
     * pin editor. If the id is invalid, the error dialog's OK button turns submit back on.
     */
    private void submitPin(final String value, int stage) {
        binding.numpad.getBnNumpadSubmit().setEnabled(false);
        final String cardId = binding.pinEditor.getPin();

        if (!isValidCardId(cardId))
            return;

        viewModel.submitCard(cardId, captchaShown, binding.etCaptcha.getText().toString());
    }

    /**
     * Moves focus and also redirects numpad input to that field; for the pin editor, input goes to
     * its first group. Any other id is ignored.
     */
    private void focusField(final int focusedId) {

        if (focusedId == R.id.pinEditor) {
            binding.pinEditor.requestFocus();
            binding.numpad.setEditText(binding.pinEditor.getFirstGroup());

        } else if (focusedId == R.id.etCaptcha) {
            binding.etCaptcha.requestFocus();
            binding.numpad.setEditText(binding.etCaptcha);
        }
    }

    private void startQrScan() {
        // Bound to this support fragment, so the scan result comes back to this fragment's
        // onActivityResult.
        final IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setPrompt(getString(R.string.qrPrompt));
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    private void updateBalanceTitle() {
        // Stays null until onPrepareOptionsMenu runs, so an early preference change does nothing.
        if (balanceMenuItem != null) {
            balanceMenuItem.setTitle(AppPrefs.getBalanceTitle());
        }
    }

    /**
     * Rejects a null or empty id and any id shorter than 12 characters: an 11-character id fails,
     * a 12-character id passes. Returns false after showing an error dialog.
     */
    private boolean isValidCardId(String cardId) {

        // the card id needs at least 12 characters
        if (TextUtils.isEmpty(cardId) || cardId.length() < 12) {
            final ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.error));
            dialog.setMessage(getString(R.string.errorBeeCardIdSet));
            dialog.setOnOkListener(() -> binding.numpad.getBnNumpadSubmit().setEnabled(true));
            dialog.show(getDialogFragmentManager(), "bee_error");
            return false;
        }

        return true;
    }

    @Override
    public RechargeBeeCardViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RechargeBeeCardViewModel.class);
        return viewModel;
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
    }

    @Override
    public void goBack() {
        navigateBack();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void setSubmitEnabled(Boolean flag) {
        binding.numpad.getBnNumpadSubmit().setEnabled(flag);
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void showCardDetails(final BeeCardDetails beeCardDetails) {

        // A reply with no captcha, or a captcha with no image, ends the attempt: the balance is
        // refreshed, the pin is cleared, the captcha is hidden and reset, and OK returns focus to
        // the pin editor.
        if (!beeCardDetails.isCaptchaRequired() || beeCardDetails.getImageContent() == null) {
            viewModel.updateBalance(true);
            binding.pinEditor.clearInputs();

            binding.captchaLayout.setVisibility(View.GONE);
            captchaShown = false;
            final ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.info));
            dialog.setMessage(beeCardDetails.getResponseMessage());
            dialog.setOnOkListener(() -> {
                focusField(R.id.pinEditor);
                binding.pinEditor.getFirstGroup().requestFocus();
            });
            dialog.show(getDialogFragmentManager(), "bee_info");
            return;
        }

        // In the captcha case the pin is kept, so the next submit resends the same card id
        // together with the captcha.
        captchaShown = true;
        binding.captchaLayout.setVisibility(View.VISIBLE);
        binding.ivCaptcha.setImageBitmap(beeCardDetails.getImageContent());

        final ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.info));
        dialog.setMessage(beeCardDetails.getResponseMessage());
        dialog.show(getDialogFragmentManager(), "bee_info");

        // Sends numpad input to the captcha field so the user can type the shown code.
        focusField(R.id.etCaptcha);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.start();

        // Submit starts disabled; the pin editor and the captcha watcher below decide when it
        // becomes active.
        binding.numpad.getBnNumpadSubmit().setEnabled(false);
        binding.numpad.setListener(() -> {

            // Without a captcha, only the pin is submitted; with one, the captcha text is read
            // first.
            if (!captchaShown) {
                submitPin("", 0);

            } else {
                captchaText = binding.etCaptcha.getText().toString();
                submitPin(captchaText, 1);
            }
        });

        binding.pinEditor.setNumpad(binding.numpad);
        binding.pinEditor.setSubmitView(binding.numpad.getBnNumpadSubmit());

        binding.etCaptcha.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Submit is enabled only while the captcha field is not empty.
                if (s != null) {

                    if (s.toString().isEmpty()) {
                        binding.numpad.getBnNumpadSubmit().setEnabled(false);
                    } else {
                        binding.numpad.getBnNumpadSubmit().setEnabled(true);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        focusField(R.id.pinEditor);

        binding.ivScan.setOnClickListener(v -> startQrScan());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null for activity results that are not scans. Only an OK
        // result with a scan fills the pin; if setPin throws, the error is only logged.
        final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && scanResult != null) {
            try {
                binding.pinEditor.setPin(scanResult.getContents());

            } catch (Exception e) {
                App.log(e.toString());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.recharge_bee_card, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        viewModel.attachView(this);
        binding = getViewDataBinding();

        final MainActivity activity = (MainActivity) requireActivity();
        activity.setSupportActionBar(binding.toolbarLayout.toolbar);

        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The balance is fetched only for a logged-in, activated user; otherwise the matching
            // prompt is shown instead.
            case R.id.miBalance:
                if (AppPrefs.isLoggedIn()) {
                    if (AppPrefs.isActivated()) {
                        viewModel.updateBalance(false);
                    } else {
                        showActivationRequired();
                    }

                } else {
                    showLoginRequired();
                }
                break;

            case R.id.miLocation:
                navigate(R.id.actionOutletMap, null);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener runs only while the screen is
        // in the foreground.
        AppPrefs.getPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps a reference to the item for title updates even though it is hidden here.
        balanceMenuItem = menu.findItem(R.id.miBalance);
        if (balanceMenuItem != null) {
            balanceMenuItem.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title first, because changes made while paused were not observed.
        updateBalanceTitle();
        AppPrefs.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_bee_card;
    }
}
