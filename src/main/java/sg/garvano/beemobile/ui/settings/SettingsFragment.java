/*
 * Settings screen that shows the current language and account name and routes each row to its own
 * destination. onCreateView attaches the view, takes the binding, logs a view_settings analytics
 * event and refreshes the main menu. onActivityCreated loads the settings, hides the account
 * section when logged out and wires the click listeners. Account-related rows go through
 * navigateSecured, while language, about and terms use plain navigate. The labels refresh on every
 * onResume, so a change made on another screen shows when the user comes back.
 */
package sg.garvano.beemobile.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentSettingsBinding;
import sg.garvano.beemobile.data.model.beans.SettingsChangedEvent;
import sg.garvano.beemobile.core.events.EventBus;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;

public class SettingsFragment extends BaseFragment<FragmentSettingsBinding, SettingsViewModel> implements SettingsView {
    @Inject
    ViewModelFactory viewModelFactory;

    private FragmentSettingsBinding binding;
    private SettingsViewModel viewModel;


    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public SettingsViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SettingsViewModel.class);
        return viewModel;
    }

    private void updateLabels() {

        // The language label comes from a string resource id chosen by the view model; a
        // logged-out user sees an empty account name.
        binding.language.setText(getString(viewModel.getLanguageResId()));

        binding.accountName.setText(AppPrefs.isLoggedIn() ? AppPrefs.getAccountName() : "");

    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.loadSettings();

        // Section visibility is decided once, when the activity is created, unlike the labels,
        // which refresh on each resume.
        binding.accountSection.setVisibility(AppPrefs.isLoggedIn() ? View.VISIBLE : View.GONE);

        binding.changePassword.setOnClickListener(view -> navigateSecured(R.id.actionChangePassword, null));

        // The PIN row opens the current-PIN check when a PIN is set and the create-PIN screen
        // otherwise.
        binding.pinCode.setOnClickListener(view -> navigateSecured(AppPrefs.isPinSet() ? R.id.actionCurrentPin : R.id.createPinFragment, null));

        binding.trustedContact.setOnClickListener(view -> {

            // A SettingsChangedEvent is posted on the activity-scoped event bus before navigating,
            // and the fromSettings flag is passed to the trusted-contact screen as an argument.
            ViewModelProviders.of(getActivity()).get(EventBus.class).post(new SettingsChangedEvent());
            SettingsFragmentDirections.ActionTrustedContact actionBuilder = SettingsFragmentDirections.actionTrustedContact();
            actionBuilder.setFromSettings(true);

            navigateSecured(R.id.actionTrustedContact, actionBuilder.getArguments());

        });

        binding.language.setOnClickListener(view -> navigate(R.id.actionLanguage, null));

        binding.deactivate.setOnClickListener(view -> navigateSecured(R.id.actionDeactivate, null));

        binding.about.setOnClickListener(view -> navigate(R.id.actionAbout, null));

        binding.terms.setOnClickListener(view -> navigate(R.id.actionTerms, null));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        viewModel.attachView(this);

        binding = getViewDataBinding();

        FirebaseAnalytics.getInstance(this.getActivity()).logEvent("view_settings", null);
        ((MainActivity) requireActivity()).refreshMenu();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.getRoot().invalidate();
        // Re-reads the language and login state each time the screen returns to the foreground.
        updateLabels();
    }
}
