/*
 * Lists saved payments and turns each row's buttons into navigation to the payment screen or a
 * confirmed delete. createViewModel stores the view model, onCreateView attaches this view to it,
 * and onActivityCreated starts loading and builds the list. It hands the adapter to the view model
 * and wires the add button. Pay, edit and add all open the same destination, told apart only by
 * the arguments set on the action.
 */
package sg.garvano.beemobile.ui.payment.saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentSavedPaymentBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ConfirmDialog;

public class SavedPaymentFragment extends BaseFragment<FragmentSavedPaymentBinding, SavedPaymentViewModel> implements SavedPaymentView {

    /**
     * Must be injected before createViewModel builds the provider with it.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    private SavedPaymentViewModel viewModel;

    private FragmentSavedPaymentBinding binding;
    private SavedPaymentAdapter adapter;

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saved_payment;
    }

    @Override
    public SavedPaymentViewModel createViewModel() {
        // Fragment-scoped, and the field caches it for onCreateView and the click handlers.
        return this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(SavedPaymentViewModel.class);
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) getActivity()).displayMessage(message);
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(this.binding.toolbarLayout.toolbar, Navigation.findNavController(this.binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts before the adapter exists and only reaches it via setAdapter further
        // down.
        this.viewModel.loadPayments();
        // Swipe-to-refresh is stopped and disabled, so the gesture does nothing on this screen.
        this.binding.swipeRefresh.setRefreshing(false);
        this.binding.swipeRefresh.setEnabled(false);
        // Starts empty; the callback gets the tapped view and its payment and chooses the action
        // by view id, ignoring any other id.
        this.adapter = new SavedPaymentAdapter(new ArrayList<>(), (v, payment) -> {
            switch (v.getId()) {
                case R.id.bnPay: {
                    SavedPaymentDirections.ActionMakePayment action = SavedPaymentDirections.actionMakePayment();
                    // Pay: not edit mode, with payNow set and the payment's id so that payment is
                    // used.
                    action.setEditMode(false);
                    action.setPaymentId(payment.getId());
                    action.setPayNow(true);
                    navigate(R.id.actionMakePayment, action.getArguments());
                    break;
                }
                case R.id.ibEdit: {
                    SavedPaymentDirections.ActionMakePayment action = SavedPaymentDirections.actionMakePayment();
                    // Edit: edit mode with the id; payNow is left at its default.
                    action.setEditMode(true);
                    action.setPaymentId(payment.getId());
                    navigate(R.id.actionMakePayment, action.getArguments());
                    break;
                }
                case R.id.ibRemove: {
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.setTitle(getString(R.string.confirm));
                    confirmDialog.setMessage(getString(R.string.deleteSavedPayment));
                    // Cancelling does nothing; deletion happens only on confirm.
                    confirmDialog.setOnCancel(() -> {
                    });
                    confirmDialog.setOnConfirm(() -> {
                        // The lambda keeps the payment from this click, so the right one is
                        // deleted however long the dialog stays open.
                        viewModel.deletePayment(payment);
                    });
                    confirmDialog.show(getDialogFragmentManager(), "deleteSavedPayment");
                    break;
                }
            }
        });
        // Done before the adapter is attached to the list, so the view model has it from the
        // start.
        this.viewModel.setAdapter(this.adapter);
        // Rows are updated in place (no change animation), so they do not flicker.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        this.binding.rvSavedPayments.setAdapter(this.adapter);
        // A LinearLayoutManager gives a vertical single-column list.
        this.binding.rvSavedPayments.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.binding.rvSavedPayments.setItemAnimator(itemAnimator);
        this.binding.fabAdd.setOnClickListener(v -> {
            SavedPaymentDirections.ActionMakePayment action = SavedPaymentDirections.actionMakePayment();
            // A new payment carries no id, and saving is allowed for it.
            action.setNewPayment(true);
            action.setSaveAllowed(true);
            navigate(R.id.actionMakePayment, action.getArguments());
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Needs viewModel from createViewModel; the binding comes from the base class after
        // super.onCreateView.
        this.viewModel.attachView(this);
        this.binding = getViewDataBinding();
        return this.binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void retry() {
        reload();
    }

    @Override
    public void onLoadFailed() {
        showLoadError();
    }
}
