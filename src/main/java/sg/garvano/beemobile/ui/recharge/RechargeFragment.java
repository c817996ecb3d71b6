/*
 * Presents the recharge choice screen, where tapping the Bee card or bank card area opens the
 * matching recharge flow, and shows the balance as a toolbar menu entry. Every navigation from the
 * screen and from the balance item passes the same two checks. A logged-out user gets the login
 * prompt, and a logged-in but unactivated user gets the activation prompt; only an activated user
 * proceeds. The balance title is written when the menu is prepared, on resume, and whenever the
 * stored "totalBalance" preference changes, through a listener registered in onResume and removed
 * in onPause.
 */
package sg.garvano.beemobile.ui.recharge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentRechargeBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;

public class RechargeFragment extends BaseFragment<FragmentRechargeBinding, RechargeViewModel> implements RechargeView {

    @Inject ViewModelFactory viewModelFactory;
    private MenuItem balanceMenuItem;
    private FragmentRechargeBinding binding;
    private RechargeViewModel viewModel;
    /**
     * Reacts only to the "totalBalance" key, so other preference writes leave the title alone. It
     * is held in a field so that the same instance can be unregistered in onPause.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        if(key.equals("totalBalance"))
            updateBalanceTitle();
    };

    /**
     * Same login-then-activation gate as navigateToBeeCard, ending at the bank card recharge
     * destination with no arguments.
     */
    private void navigateToBankCard() {
        if (AppPrefs.isLoggedIn()) {
            if (AppPrefs.isActivated()) {
                navigate(R.id.actionRechargeBankCard, null);
            } else {
                showActivationRequired();
            }
        } else {
            showLoginRequired();
        }
    }

    private void navigateToBeeCard() {
        if (AppPrefs.isLoggedIn()) {
            if (AppPrefs.isActivated()) {
                navigate(R.id.actionRechargeBeeCard, null);
            } else {
                showActivationRequired();
            }
        } else {
            showLoginRequired();
        }
    }

    /**
     * The menu item exists only after onPrepareOptionsMenu, so a call from onResume or the
     * listener before then does nothing. The next menu preparation sets the title anyway.
     */
    private void updateBalanceTitle() {
        if(balanceMenuItem != null) {
            balanceMenuItem.setTitle(AppPrefs.getBalanceTitle());
        }
    }

    @Override public RechargeViewModel createViewModel() {
        // The view model is scoped to this fragment and kept in the field because onCreateView and
        // onActivityCreated call it directly.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RechargeViewModel.class);
        return viewModel;
    }

    @Override public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
    }

    @Override public void hideLoading() {
        hideProgress();
    }

    @Override public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.loadData();

        // One listener per option is shared by the row layout and its button, so both targets
        // behave the same way.
        OnClickListener listener = v -> navigateToBeeCard();
        binding.beeCardLayout.setOnClickListener(listener);
        binding.beeCardButton.setOnClickListener(listener);

        listener = v -> navigateToBankCard();
        binding.bankCardLayout.setOnClickListener(listener);
        binding.bankCardButton.setOnClickListener(listener);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.recharge_bee_card, menu);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires viewModel to have been assigned through createViewModel already; a null field
        // here would throw.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        ((MainActivity) requireActivity()).setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked, so no balance item would appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miBalance:
                if (AppPrefs.isLoggedIn()) {
                    if (AppPrefs.isActivated()) {
                        viewModel.openBalance();
                    } else {
                        showActivationRequired();
                    }
                } else {
                    showLoginRequired();
                }
                break;
            case R.id.miLocation:
                if (AppPrefs.isLoggedIn()) {
                    if (AppPrefs.isActivated()) {
                        navigate(R.id.actionOutletMap, null);
                    } else {
                        showActivationRequired();
                    }
                } else {
                    showLoginRequired();
                }
                break;
        }
        // Both handled items still fall through to the superclass, so the returned value comes
        // from there rather than being true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for balance changes while paused
        AppPrefs.getPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        balanceMenuItem = menu.findItem(R.id.miBalance);
        MenuItem item = menu.findItem(R.id.miLocation);
        if (item != null) {
            // The location item inflated from the menu resource is hidden on this screen.
            item.setVisible(false);
        }
        // Show the current balance as the menu title
        if(balanceMenuItem != null) {
            balanceMenuItem.setTitle(AppPrefs.getBalanceTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes first because the balance may have changed while paused, when the listener was
        // unregistered.
        updateBalanceTitle();
        // Keep the balance title in sync with stored balance changes
        AppPrefs.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override public int getBindingVariable() {
        return 3;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_recharge;
    }
}
