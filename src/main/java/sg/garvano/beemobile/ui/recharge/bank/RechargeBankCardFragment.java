/*
 * Runs the bank card recharge form: the user enters an amount, picks a saved card from a card
 * selector, and submits a payment that is then shown in an embedded WebView. Limits from the view
 * model drive updateAmounts, which recomputes fee and total on each amount edit and decides
 * whether Next is enabled. Next fills the shared CreditCard with the amount, total and card token
 * and passes it to the view model. postPaymentForm posts that card's form data to its URL and
 * swaps the form for the WebView. Results from the add-card screen come back through the
 * activity-scoped PaymentSelectionViewModel and are consumed once in onResume.
 */
package sg.garvano.beemobile.ui.recharge.bank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentRechargeBankCardBinding;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.data.model.beans.RechargeLimits;
import sg.garvano.beemobile.shared.viewmodel.PaymentSelectionViewModel;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.CardLimitDialog;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.FormUrlEncoder;

public class RechargeBankCardFragment extends BaseFragment<FragmentRechargeBankCardBinding, RechargeBankCardViewModel> implements RechargeBankCardView, CardLimitDialog.CardLimitListener {

    /**
     * Filled by submitCardPayment and read by postPaymentForm for its field map and URL.
     */
    private CreditCard creditCard;
    private final AmountTextWatcher amountWatcher = new AmountTextWatcher();
    private FragmentRechargeBankCardBinding binding;
    private MenuItem balanceMenuItem;
    private RechargeBankCardViewModel viewModel;
    /**
     * Null until showLimits runs. Until then, updateAmounts catches the resulting
     * NullPointerException and clears the fee and total.
     */
    private RechargeLimits limits;

    @Inject ViewModelFactory viewModelFactory;
    /**
     * Activity-scoped, so any fragment in the same activity that asks for
     * PaymentSelectionViewModel gets this instance and can leave a card result in it.
     */
    PaymentSelectionViewModel sharedViewModel;

    /**
     * The fee is the amount times the fee percent, floored to a whole number and divided by 100,
     * so it is truncated to two decimals; it is then raised to the minimum fee if lower. For
     * amount 10.33 at 2.5 percent, 10.33 × 2.5 = 25.825, which floors to 25 and gives a fee of
     * 0.25. With a minimum fee of 0.50 the fee becomes 0.50. The total scales amount plus fee the
     * same way: 1033 + 50 = 1083, which shows as 10.83.
     */
    private void updateAmounts() {
        try {
            BigDecimal amount = new BigDecimal(binding.etAmount.getText().toString());
            BigDecimal feeRate = BigDecimal.valueOf(limits.getFeePercent());
            BigDecimal minFee = BigDecimal.valueOf(limits.getMinFee());
            BigDecimal n100 = BigDecimal.valueOf(100);
            // Dividing a whole-number value by 100 always has a finite decimal result, so
            // BigDecimal.divide without a MathContext cannot throw here.
            BigDecimal fee = amount.multiply(feeRate).setScale(0, RoundingMode.FLOOR).divide(n100);
            if (fee.compareTo(minFee) < 0) {
                fee = minFee;
            }
            BigDecimal total = amount.multiply(n100).add(fee.multiply(n100)).setScale(0, RoundingMode.FLOOR).divide(n100);
            binding.tvTotal.setText(String.valueOf(total));
            binding.tvFee.setText(String.valueOf(fee));
            // An out-of-range amount shows the range error. Next is then enabled only when the
            // selected entry's number equals the new-card resource name.
            if (amount.compareTo(BigDecimal.valueOf(limits.getMinAmount())) < 0 || amount.compareTo(BigDecimal.valueOf(limits.getMaxAmount())) > 0) {
                binding.tilAmount.setError(getString(R.string.errorFieldRange, getString(R.string.purchaseAmount), limits.getMinAmount(), limits.getMaxAmount()));
                binding.bnNext.setEnabled(binding.cardSelector.getSelectedItem().getNumber().equals(getResources().getResourceEntryName(R.string.newCard)));
            } else {
                binding.tilAmount.setErrorEnabled(false);
                // Next pays with a saved card only, not with the placeholder or the new card entry
                String token = binding.cardSelector.getSelectedItem().getNumber();
                binding.bnNext.setEnabled(!token.equals(getResources().getResourceEntryName(R.string.newCard))
                        && !token.equals(getResources().getResourceEntryName(R.string.chooseCreditCard)));
            }
        } catch (NumberFormatException | NullPointerException ignored) {
            // Reached when the amount is empty or not numeric (NumberFormatException) or when
            // limits are still missing (NullPointerException). Both cases clear the fee and total
            // and leave Next enabled only for the new-card entry.
            binding.tvTotal.setText(null);
            binding.tvFee.setText(null);
            binding.bnNext.setEnabled(binding.cardSelector.getSelectedItem().getNumber().equals(getResources().getResourceEntryName(R.string.newCard)));
        }
    }

    private void submitCardPayment() {
        // Sets the WebView up to fit wide pages to the screen and gives it a client that shows
        // progress while a page loads and hides it when loading finishes.
        binding.webView.setInitialScale(1);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setVerticalScrollBarEnabled(true);
        binding.webView.setHorizontalScrollBarEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler mHandler,
                                           SslError mError) {
                super.onReceivedSslError(view, mHandler, mError);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                mBuilder.setMessage(R.string.notification_error_ssl_cert_invalid);
                mBuilder.setNegativeButton("cancel", (dialog, which) ->
                        dialog.dismiss());
                final AlertDialog dialog = mBuilder.create();
                dialog.show();
            }

            // A URL containing "beemobile.home" ends the flow: the fragment navigates home and the
            // WebView does not load that URL. The String overload serves older platform versions
            // and the WebResourceRequest overload serves newer ones, so both carry the same check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("beemobile.home")) {
                    navigateHome();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(
                    @NonNull WebView view,
                    @NonNull WebResourceRequest request) {
                if(request.getUrl().toString().contains("beemobile.home")) {
                    navigateHome();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The amount and total are copied as displayed text, so the total is whatever
        // updateAmounts last wrote. The selected entry's number becomes the payment token.
        BankCard card = binding.cardSelector.getSelectedItem();
        creditCard.setAmount(binding.etAmount.getText().toString());
        creditCard.setTotalAmount(binding.tvTotal.getText().toString());
        creditCard.setToken(card.getNumber());
        viewModel.submitPayment(creditCard);
    }

    private void updateSelectedCardToken() {
        // When the stored fund token names the Bee balance, which is not a card in this selector,
        // the selector falls back to the choose-card placeholder.
        if(AppPrefs.getFundToken().equals(getResources().getResourceEntryName(R.string.withBeeBalance))) {
            binding.cardSelector.setToken(getResources().getResourceEntryName(R.string.chooseCreditCard));
        } else {
            binding.cardSelector.setToken(AppPrefs.getFundToken());
        }
    }

    @Override
    public void onCardAdded(BankCard selectedCard) {
        // Resets the selector to the placeholder first so the new-card entry does not stay
        // selected. A non-null card then opens the add-card screen with that card's number.
        binding.cardSelector.setToken(getResources().getResourceEntryName(R.string.chooseCreditCard));
        if(selectedCard != null) {
            navigate(R.id.actionBankCardAdd, RechargeBankCardFragmentDirections.addCard(true, selectedCard.getNumber()).getArguments());
        }
    }

    @Override
    public void postPaymentForm() {
        try {
            // JavaScript and multiple windows are turned on before the page is posted, so they
            // apply from the first load.
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            binding.webView.getSettings().setSupportMultipleWindows(true);
            // The CreditCard field map is URL-encoded and sent as the POST body to the card's URL,
            // and the form is hidden while the WebView is shown.
            String postData = FormUrlEncoder.encode(creditCard.getMap());
            binding.webView.setVisibility(View.VISIBLE);
            binding.paymentForm.setVisibility(View.GONE);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            binding.webView.postUrl(creditCard.getUrl(), postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            App.log(e.toString());
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
    }

    @Override public void showLoading() {
        showProgress();
    }

    @Override public RechargeBankCardViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RechargeBankCardViewModel.class);
        return viewModel;
    }

    @Override public void hideLoading() {
        hideProgress();
    }

    /**
     * Adding does not check for an existing registration, so enabling twice would attach the
     * watcher twice and run updateAmounts twice per edit.
     */
    @Override public void setAmountWatcherEnabled(Boolean enabled) {
        if (enabled) {
            binding.etAmount.addTextChangedListener(amountWatcher);
        } else {
            binding.etAmount.removeTextChangedListener(amountWatcher);
        }
    }

    @Override public void showLimits(RechargeLimits limits) {
        this.limits = limits;
        // Next is enabled before updateAmounts runs, which may disable it again depending on the
        // amount and the selected entry.
        binding.bnNext.setEnabled(true);
        updateAmounts();
    }

    @Override public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    /**
     * Before the options menu is prepared there is no item yet; onPrepareOptionsMenu sets the title
     * then.
     */
    @Override
    public void updateBalanceTitle() {
        if (balanceMenuItem != null) {
            balanceMenuItem.setTitle(AppPrefs.getBalanceTitle());
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.loadData();
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(PaymentSelectionViewModel.class);
        // An existing CreditCard is kept, so the same object is reused when the view is created
        // again.
        if(creditCard == null)
            creditCard = new CreditCard();

        binding.bnCancel.setOnClickListener(v -> {
            navigateHome();
        });

        // The terms dialog is built once per activity creation and reused; the link sets its text
        // each time before showing it.
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_terms);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.findViewById(R.id.bnDone).setOnClickListener(v ->
                dialog.dismiss()
        );
        binding.tvTermsLink.setOnClickListener(v -> {
            ((TextView)dialog.findViewById(R.id.tvTerm)).setText(R.string.termsOfCondition);
            dialog.show();
        });

        updateSelectedCardToken();
        // Entries are told apart by their number. Resource entry names mark the new-card and
        // choose-card entries, and any other value is a saved card token passed to the view model.
        binding.cardSelector.setOnItemClickListener(pos -> {
            try {
                String token = binding.cardSelector.getSelectedItem().getNumber();
                if (token.equals(getResources().getResourceEntryName(R.string.newCard))) {
                    // The list also holds the "new card" and "choose card" entries
                    if (binding.cardSelector.getFunds().size() - 2 >= 3) {
                        CardLimitDialog limitDialog = new CardLimitDialog();
                        limitDialog.setListener(this);
                        limitDialog.show(getDialogFragmentManager(), "CardLimit");
                    } else {
                        navigate(R.id.actionBankCardAdd, RechargeBankCardFragmentDirections.addCard(true, "").getArguments());
                    }
                    // Next stays off after choosing the new-card entry, since no saved card is
                    // selected.
                    binding.bnNext.setEnabled(false);
                } else if (!token.equals(getResources().getResourceEntryName(R.string.chooseCreditCard))) {
                    viewModel.selectCard(token);
                } else {
                    binding.bnNext.setEnabled(false);
                }
            }catch ( Exception e){
                e.printStackTrace();
            }
        });
        binding.bnNext.setText(R.string.next);
        binding.bnNext.setOnClickListener(v -> submitCardPayment());
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.recharge, menu);
    }

    @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        ((MainActivity) requireActivity()).setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.miBalance) {
                if (AppPrefs.isLoggedIn()) {
                    if (AppPrefs.isActivated()) {
                        viewModel.openBalance();
                    } else {
                        showActivationRequired();
                    }
                } else {
                    showLoginRequired();
                }
            }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        viewModel.dispose();
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        balanceMenuItem = menu.findItem(R.id.miBalance);
        if(balanceMenuItem != null) {
            balanceMenuItem.setTitle(AppPrefs.getBalanceTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.etAmount.requestFocus();
        // getSuccess has three states. Null means no result is waiting; true reloads the
        // selector's funds and selects the returned token; false hands the token to the view model
        // instead. Setting it back to null makes each result handled only once.
        if(sharedViewModel.getSuccess() != null) {
            if (sharedViewModel.getSuccess()) {
                binding.cardSelector.reloadFunds();
                binding.cardSelector.setToken(sharedViewModel.getCardToken());
            } else {
                viewModel.selectCardToken(sharedViewModel.getCardToken());
            }
            sharedViewModel.setSuccess(null);
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Restores the selector from the stored fund token when the fragment stops, dropping any
        // selection made only on screen.
        updateSelectedCardToken();
    }

    @Override
    public void resetCardToken() {
        // Returns the selector to the choose-card placeholder, so the next amount update keeps
        // Next disabled.
        binding.cardSelector.setToken(getResources().getResourceEntryName(R.string.chooseCreditCard));
    }

    @Override public int getBindingVariable() {
        return 3;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_recharge_bank_card;
    }

    /**
     * Only afterTextChanged acts, so fee, total and Next are recomputed once per completed edit.
     */
    private class AmountTextWatcher implements TextWatcher {
        @Override public void afterTextChanged(Editable editable) {
            updateAmounts();
        }

        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }
}
