/*
 * Runs a two-step PIN setup: a first entry is checked for length and pattern, then a second entry
 * must match it. On a match, the stored secret is encrypted with a key derived from the PIN and
 * saved, the PIN-created flags are set, and the screen closes. isConfirming and firstPin carry the
 * state between the two presses of the one Next button. onStop clears the PIN-flow flag when
 * leaving without a PIN set.
 */
package sg.garvano.beemobile.ui.pin.create;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentPinCreateBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.utils.AesCipher;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.Base64Utils;
import sg.garvano.beemobile.utils.CipherKeyUtils;
import sg.garvano.beemobile.utils.KeyboardUtils;

public class PinCreateFragment extends BaseFragment<FragmentPinCreateBinding, PinCreateViewModel> implements PinCreateView {

    @Inject
    ViewModelFactory viewModelFactory;
    private PinCreateViewModel viewModel;

    private FragmentPinCreateBinding binding;

    /**
     * False while the first entry is expected, true while the confirmation is expected; it picks
     * the step in onPinButtonClick.
     */
    private boolean isConfirming = false;
    /**
     * Holds the first entry between the two button presses; confirmPin compares against it.
     */
    private String firstPin = "";

    public PinCreateFragment() {
        // The event is logged each time an instance is made, before any view exists.
        App.log("pin_set");
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pin_create;
    }

    @Override
    public PinCreateViewModel createViewModel() {
        return this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(PinCreateViewModel.class);
    }


    @Override
    public void init() {
        NavigationUI.setupWithNavController(this.binding.toolbarLayout.toolbar, Navigation.findNavController(this.binding.getRoot()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewModel.start();
        // One button drives both steps; isConfirming decides which one runs.
        this.binding.btnNext.setOnClickListener(v -> onPinButtonClick());
        this.binding.btnCancel.setOnClickListener(v -> {
            // The keyboard is hidden before leaving so it does not stay open on the previous
            // screen.
            KeyboardUtils.hideKeyboard(requireContext(), this.binding.etPin);
            navigateBack();
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.viewModel.attachView(this);
        this.binding = getViewDataBinding();
        return this.binding.getRoot();
    }

    private void onPinButtonClick() {
        if (!this.isConfirming) {
            validateFirstPin();
        } else {
            confirmPin();
        }
    }

    // Encrypts the stored secret with a key derived from the PIN and saves the result
    private boolean encryptPin(String pin) {
        try {
            // The secret string becomes UTF-8 bytes, is encrypted with an AesCipher keyed from
            // deriveKey(pin), packed, Base64-encoded and saved, so the plain PIN itself is never
            // stored here.
            AppPrefs.setEncryptedSecret(Base64Utils.encode(AesCipher.pack(new AesCipher(CipherKeyUtils.deriveKey(pin)).encrypt(AppPrefs.getSecret().getBytes("UTF-8")))));
            return true;
        } catch (Exception e) {
            App.log(e.toString());
            e.printStackTrace();
            return false;
        }
    }

    private void validateFirstPin() {
        this.firstPin = this.binding.etPin.getText().toString();
        // Checks run in order: empty, shorter than pinMinLength, matching pinRegex; only input
        // passing all three moves on to confirmation.
        if (this.firstPin.length() == 0) {
            this.isConfirming = false;
            // The second child is shown with an error and hidden when cleared; layouts without
            // exactly two children skip the toggle.
            if (this.binding.tilPin.getChildCount() == 2) {
                this.binding.tilPin.getChildAt(1).setVisibility(View.VISIBLE);
            }
            this.binding.tilPin.setError(getString(R.string.errorFieldRequired, getString(R.string.pin)));
        } else if (this.firstPin.length() < getResources().getInteger(R.integer.pinMinLength)) {
            this.isConfirming = false;
            if (this.binding.tilPin.getChildCount() == 2) {
                this.binding.tilPin.getChildAt(1).setVisibility(View.VISIBLE);
            }
            this.binding.tilPin.setError(getString(R.string.errorFieldShort, getString(R.string.pin), getResources().getInteger(R.integer.pinMinLength)));
        } else if (this.firstPin.matches(getString(R.string.pinRegex))) {
            this.isConfirming = false;
            if (this.binding.tilPin.getChildCount() == 2) {
                this.binding.tilPin.getChildAt(1).setVisibility(View.VISIBLE);
            }
            this.binding.tilPin.setError(getString(R.string.errorPin));
        } else {
            if (this.binding.tilPin.getChildCount() == 2) {
                this.binding.tilPin.getChildAt(1).setVisibility(View.GONE);
            }
            this.binding.tilPin.setError(null);
            // The hint switches to the confirm label and the field is cleared, so the next press
            // goes to confirmPin with a fresh entry.
            this.binding.etPin.setHint(getResources().getString(R.string.confirmPin));
            this.binding.tilPin.setHint(this.binding.etPin.getHint());
            this.binding.etPin.setText("");
            this.isConfirming = true;
        }
    }

    private void confirmPin() {
        Log.i("CreatePinActivity", "secondLevel");
        String pin = this.binding.etPin.getText().toString();
        if (pin.length() > 0) {
            // A mismatch leaves isConfirming true and firstPin unchanged, so the user retries the
            // confirmation rather than starting over.
            if (this.firstPin.equals(pin)) {
                Log.i("CreatePinActivity", "confirm_pin");
                if (this.binding.tilPin.getChildCount() == 2) {
                    this.binding.tilPin.getChildAt(1).setVisibility(View.GONE);
                }
                this.binding.tilPin.setError(null);
                // The created flags and navigation happen only after encryption succeeded; on
                // failure control falls through to the error dialog.
                if (encryptPin(this.firstPin)) {
                    try {
                        AppPrefs.setPinCreated(true);
                        this.isConfirming = false;
                        App.pinSetupPending = false;
                        KeyboardUtils.hideKeyboard(requireContext(), this.binding.etPin);
                        navigateBack();
                        return;
                    } catch (Exception e) {
                        App.log(e.toString());
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached only when encryptPin returned false.
                ErrorDialog errorDialog = new ErrorDialog();
                errorDialog.setTitle(getString(R.string.error));
                errorDialog.setMessage("System error");
                errorDialog.setOnOkListener(() -> {
                });
                errorDialog.show(getDialogFragmentManager(), "error");
                return;
            }
            if (this.binding.tilPin.getChildCount() == 2) {
                this.binding.tilPin.getChildAt(1).setVisibility(View.VISIBLE);
            }
            this.binding.tilPin.setError(getString(R.string.pinNotSame));
        } else {
            if (this.binding.tilPin.getChildCount() == 2) {
                this.binding.tilPin.getChildAt(1).setVisibility(View.VISIBLE);
            }
            // The message uses the field's current hint, which by now is the confirm label set in
            // validateFirstPin.
            this.binding.tilPin.setError(getString(R.string.errorFieldRequired, this.binding.tilPin.getHint()));
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving before a PIN is set marks the PIN flow inactive; once a PIN exists the flag is
        // left alone.
        if (!AppPrefs.isPinSet()) {
            AppPrefs.setPinFlowActive(false);
        }
    }
}
