/*
 * Shows the trusted contact's number and activation status and lets the user activate, delete or
 * edit it. Opening it with the fromSettings argument asks the view model for the status. The view
 * model answers through onStatusLoaded, onContactDeleted and showActivatedDialog, which fill in
 * the screen or leave it. Number and activation state are read from AppPrefs rather than from the
 * result object. Opening without that flag returns straight back.
 */
package sg.garvano.beemobile.ui.trusted;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentTrustedContactBinding;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.ui.activate.ActivateDialog;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ConfirmDialog;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.utils.AppPrefs;

public class TrustedContactFragment extends BaseFragment<FragmentTrustedContactBinding, TrustedContactViewModel>
        implements TrustedContactView {

    @Inject
    ViewModelFactory viewModelFactory;
    private TrustedContactViewModel viewModel;
    private FragmentTrustedContactBinding binding;


    @Override
    public TrustedContactViewModel createViewModel() {
        return viewModel = new ViewModelProvider(this, viewModelFactory).get(TrustedContactViewModel.class);
    }

    /**
     * Shows the error through the host activity, which this cast requires to be MainActivity.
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

        binding.activateButton.setOnClickListener(v -> {
            ActivateDialog activateDialog = new ActivateDialog();
            // The code typed into the dialog is handed straight to the view model's activate call.
            activateDialog.setOnActivateListener(code -> viewModel.activate(code));
            activateDialog.show(getDialogFragmentManager(), "activate");

        });

        binding.deleteButton.setOnClickListener(v -> {
            ConfirmDialog warningDialog = new ConfirmDialog();
            warningDialog.setTitle(getString(R.string.warning));
            warningDialog.setMessage(getString(R.string.deleteTrustedContactConfirmation));
            warningDialog.setCancelButtonVisible(true);
            // Deletion runs only from the confirm button; a cancel button is also shown.
            warningDialog.setPositiveButton(getString(R.string.deleteAnyway), () -> viewModel.deleteContact());
            warningDialog.show(getDialogFragmentManager(), "bee_warning");
        });

        binding.editButton.setOnClickListener(v -> navigate(R.id.trustedContactNumberFragment, null));

        TrustedContactArgs args = TrustedContactArgs.fromBundle(getArguments());
        // The flag is cleared in the fragment's own arguments bundle, so only the pass that finds
        // it set loads the status; a later pass, or an open without the flag, takes navigateBack.
        if (args != null && args.getFromSettings()) {
            getArguments().putBoolean("fromSettings", false);
            viewModel.loadStatus();
        } else
            navigateBack();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachView needs createViewModel to have set the field first, or this call has no model
        // to use.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }


    @Override
    public void onStatusLoaded(ApiResult result) {
        // On success, the number and status come from AppPrefs. An activated contact shows its
        // date and hides the activate button; otherwise "not activated" shows and the button
        // appears.
        if (result.isSuccess()) {
            binding.numberText.setText(AppPrefs.getTrustedContactNumber());

            if (AppPrefs.isTrustedContactActivated()) {
                binding.statusText.setText(getString(R.string.trustedContactDate, AppPrefs.getTrustedContactDate()));
                binding.activateButton.setVisibility(View.GONE);
            } else {
                binding.statusText.setText(R.string.notActivated);
                binding.activateButton.setVisibility(View.VISIBLE);
            }

            // Without an activated contact or a saved number, go straight to entering one
            if (!AppPrefs.isTrustedContactActivated() && AppPrefs.getTrustedContactNumber().isEmpty())
                navigate(R.id.trustedContactNumberFragment, null);

        } else {
            ((MainActivity) getActivity()).displayMessage(result.getMessage());
            // On failure the message is shown and the screen is left, since there is no status to
            // display.
            navigateBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, while the matching start call is made only in onActivityCreated.
        viewModel.dispose();
    }

    @Override
    public void onContactDeleted() {
        navigateBack();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trusted_contact;
    }

    @Override
    public void showActivatedDialog() {
        // ErrorDialog serves here as a one-button notice; pressing OK leaves the screen.
        ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.info));
        dialog.setMessage(getString(R.string.trustedContactFinal));
        dialog.setOnOkListener(this::navigateBack);
        dialog.show(getDialogFragmentManager(), "trusted activated");
    }
}
