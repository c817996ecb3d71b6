/*
 * Collects the PIN for the trusted contact and submits it through the view model. The field is
 * checked for emptiness first. showSuccessDialog then shows a notice that only its OK button can
 * dismiss, and OK pops back to the settings destination, while cancel goes back a single step.
 */
package sg.garvano.beemobile.ui.trusted.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentTrustedContactPinCodeBinding;
import sg.garvano.beemobile.core.events.EventBus;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;

public class TrustedContactPinCodeFragment extends BaseFragment<FragmentTrustedContactPinCodeBinding, TrustedContactPinViewModel>
        implements TrustedContactPinView {

    @Inject
    ViewModelFactory viewModelFactory;
    private TrustedContactPinViewModel viewModel;
    private FragmentTrustedContactPinCodeBinding binding;


    @Override
    public TrustedContactPinViewModel createViewModel() {
        return viewModel = new ViewModelProvider(this, viewModelFactory).get(TrustedContactPinViewModel.class);
    }

    /**
     * Shows the error through the host, which this cast requires to be MainActivity.
     */
    @Override
    public <V> void onError(V error) {
        ((MainActivity) getActivity()).displayMessage(error);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        EventBus eventBus = ViewModelProviders.of(getActivity()).get(EventBus.class);

        binding.submitButton.setOnClickListener(v -> {
            // The text is sent as typed; only an empty field is rejected.
            if (validateInput())
                viewModel.submitPin(binding.pinInput.getText().toString());

        });

        // Cancel goes back one step, unlike the success path, which returns to settings.
        binding.cancelButton.setOnClickListener(v -> navigateBack());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachView needs createViewModel to have set the field first.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trusted_contact_pin_code;
    }


    @Override
    public void showSuccessDialog() {
        // Built from getActivity, so the fragment must still be attached when this is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.info));
        builder.setMessage(getString(R.string.trustedContactFinal));
        // Not cancelable, so back presses and outside taps cannot dismiss it; only OK closes it,
        // by popping to the settings destination.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> popBackStackTo(R.id.settingsFragment, false));
        builder.show();
    }

    private boolean validateInput() {
        // Resets the previous error before checking again, so a now-filled field clears its
        // message.
        binding.pinLayout.setErrorEnabled(false);
        if (binding.pinInput.getText() == null || binding.pinInput.getText().toString().isEmpty()) {
            // The layout's hint fills the required-field message, and the false return stops
            // submitPin from being called.
            binding.pinLayout.setError(getString(R.string.errorFieldRequired, binding.pinLayout.getHint()));
            return false;
        }
        return true;
    }
}
