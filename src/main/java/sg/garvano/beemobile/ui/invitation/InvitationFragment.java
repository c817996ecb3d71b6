/*
 * Shows an invitation passed in through the navigation arguments and lets the user accept it. The
 * view model is assigned only in createViewModel, so that must have run before onCreateView calls
 * attachView on it. onCreateView caches the binding that onActivityCreated later uses.
 * onActivityCreated wires the toolbar to the nav controller and then does one of two things. With
 * arguments, it fills in the code, sender and recipient texts. Without them, it shows a dialog
 * that cannot be cancelled and whose OK navigates back.
 */
package sg.garvano.beemobile.ui.invitation;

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
import sg.garvano.beemobile.binding.InvitationBinding;
import sg.garvano.beemobile.data.model.beans.Invitation;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.widget.ErrorDialog;

public class InvitationFragment extends BaseFragment<InvitationBinding, InvitationViewModel> {

    @Inject
    ViewModelFactory viewModelFactory;
    private InvitationViewModel viewModel;
    InvitationBinding binding;
    private Invitation invitation;

    @Override
    public InvitationViewModel createViewModel() {
        // Scoped to this fragment, so the provider returns the same view model instance for as
        // long as the fragment's ViewModelStore lives.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(InvitationViewModel.class);
        return viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding was set in onCreateView, which runs before onActivityCreated.
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
        if (getArguments() != null) {
            // invitation stays null when there were no arguments.
            invitation = InvitationFragmentArgs.fromBundle(getArguments()).getInvitation();
            binding.codeText.setText(invitation.getCode());
            binding.senderText.setText(invitation.getSenderName());
            binding.recipientText.setText(invitation.getRecipientName());
        } else {
            ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.error));
            dialog.setMessage(getString(R.string.errorNoParameters));
            dialog.setOnOkListener(() -> {
                navigateBack();
            });
            dialog.setCancelable(false);
            dialog.show(getDialogFragmentManager(), "wrong_params");
        }
        // The handler is attached even when arguments were missing; the dialog then cannot be
        // dismissed but by its OK, which leaves the screen.
        binding.acceptButton.setOnClickListener(view -> {
            // The code and recipient phone go to the view model first, and only then does the view
            // model navigate back.
            viewModel.acceptInvitation(requireActivity(), invitation.getCode(), invitation.getRecipientPhone());
            viewModel.navigateBack();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        // Cached so the lifecycle callbacks after onCreateView can reach the views.
        binding = getViewDataBinding();
        return binding.getRoot();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invitation_1;
    }
}
