/*
 * Lists the user's bank cards as payment methods and sends add, edit and detail actions to the
 * bank card screens. The view model is stored by createViewModel and attached in onCreateView,
 * which also sets up the binding and toolbar. onActivityCreated then loads cards and, for a
 * logged-in user, reads the activity-scoped PaymentSelectionViewModel to show a pending error or
 * refresh. The adapter reports row clicks through PaymentMethodAdapter.PaymentMethodListener.
 * CardLimitDialog returns its choice through onCardAdded.
 */
package sg.garvano.beemobile.ui.payment.found;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentPaymentFundsBinding;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.shared.viewmodel.PaymentSelectionViewModel;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.CardLimitDialog;
import sg.garvano.beemobile.utils.AppPrefs;

import javax.inject.Inject;

public class PaymentFundsFragment extends BaseFragment<FragmentPaymentFundsBinding, PaymentFundsViewModel> implements PaymentFundsView, PaymentMethodAdapter.PaymentMethodListener, CardLimitDialog.CardLimitListener {

    /**
     * Used only in createViewModel, so it must be injected before that runs.
     */
    @Inject ViewModelFactory viewModelFactory;
    /**
     * Assigned only in createViewModel; onCreateView and onActivityCreated dereference it, so
     * createViewModel must have run first.
     */
    private PaymentFundsViewModel viewModel;

    private FragmentPaymentFundsBinding binding;
    private PaymentMethodAdapter adapter;

    public PaymentFundsFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_funds;
    }

    @Override
    public PaymentFundsViewModel createViewModel() {
        // Scoped to this fragment's store, so later calls get the same instance; the field keeps
        // it for the other callbacks.
        return this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(PaymentFundsViewModel.class);
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) getActivity()).displayMessage(message);
    }


    @Override
    public void init() {
        // Needs binding, which is assigned in onCreateView; the nav controller is looked up from
        // the root view, so the view must already be in a navigation host.
        NavigationUI.setupWithNavController(this.binding.toolbarLayout.toolbar, Navigation.findNavController(this.binding.getRoot()));
        // Html.fromHtml turns markup in the string resource into styled text rather than showing
        // the tags.
        this.binding.tvDescription.setText(Html.fromHtml(getString(R.string.paymentMethodDescription)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs for every user; the refresh calls below run only when logged in.
        this.viewModel.loadCards();
        if (AppPrefs.isLoggedIn()) {
            // Apply a pending payment selection result, then clear it
            PaymentSelectionViewModel paymentSelectionViewModel = ViewModelProviders.of(getActivity()).get(PaymentSelectionViewModel.class);
            // The Boolean has three states: null means nothing pending and cards are refreshed;
            // false shows the stored message and skips the refresh; true refreshes.
            if (paymentSelectionViewModel.getSuccess() != null) {
                if (!paymentSelectionViewModel.getSuccess()) {
                    this.viewModel.showError(paymentSelectionViewModel.getMessage());
                } else {
                    this.viewModel.refreshCards();
                }
                // Clearing it means a later return to this screen falls into the null branch
                // instead of showing the same result again.
                paymentSelectionViewModel.setSuccess(null);
            } else {
                this.viewModel.refreshCards();
            }
        }
        // The listener is this fragment, so row clicks arrive in onAddCardClick, onBankCardEdit
        // and onBankCardClick.
        this.adapter = new PaymentMethodAdapter(getActivity(), this);
        this.binding.rvPaymentMethods.setAdapter(this.adapter);
        this.binding.rvPaymentMethods.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.payment_method_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.viewModel.attachView(this);
        this.binding = getViewDataBinding();
        ((MainActivity) getActivity()).setSupportActionBar(this.binding.toolbarLayout.toolbar);
        ActionBar supportActionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
        return this.binding.getRoot();
    }

    @Override
    public void onError(String message) {
        this.viewModel.showError(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item, so every selection counts as handled here, not just refresh.
        if (item.getItemId() == R.id.action_refresh) {
            this.viewModel.refreshCards();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposed on every pause, while loading only starts again in onActivityCreated.
        this.viewModel.dispose();
    }

    @Override
    public void retry() {
        reload();
    }

    @Override
    public void onEmptyState() {
    }

    @Override
    public void onLoadFailed() {
        showLoadError();
    }

    @Override
    public void onAddCardClick() {
        // Up to three cards may be added; beyond that the limit dialog is shown
        if (this.adapter.getCardCount() < 3) {
            // The false flag and empty card number mean a plain add with no card to replace; with
            // two cards this branch runs, with three the dialog opens instead.
            navigate(R.id.actionBankCardAdd, PaymentFundsDirections.actionBankCardAdd(false, "").getArguments());
        } else {
            CardLimitDialog cardLimitDialog = new CardLimitDialog();
            cardLimitDialog.setListener(this);
            cardLimitDialog.show(getDialogFragmentManager(), "CardLimit");
        }
    }

    /** The card picked in the limit dialog is the one the new card replaces; null when cancelled. */
    @Override
    public void onCardAdded(BankCard bankCard) {
        if (bankCard != null) {
            // Same edit flag as a plain add, but the chosen card's number goes along as the card
            // being replaced.
            navigate(R.id.actionBankCardAdd, PaymentFundsDirections.actionBankCardAdd(false, bankCard.getNumber()).getArguments());
        }
    }

    @Override
    public void onBankCardEdit(BankCard bankCard) {
        // Same destination as adding; true is the flag that opens it for editing the card with
        // this number.
        navigate(R.id.actionBankCardAdd, PaymentFundsDirections.actionBankCardAdd(true, bankCard.getNumber()).getArguments());
    }

    @Override
    public void onBankCardClick(BankCard bankCard) {
        // The whole BankCard is passed as the argument, not just its number.
        navigate(R.id.actionBankCardDetails, PaymentFundsDirections.actionBankCardDetails(bankCard).getArguments());
    }
}
