/*
 * Adds a bank card by posting a form to the card gateway inside a WebView and watching the URLs
 * the page tries to open. onActivityCreated builds a CreditCard from the navigation arguments and
 * installs the WebView client. onResume submits that card to the view model once the terms are
 * accepted, and otherwise shows the terms dialog. loadAddCardPage, a BankCardAddView callback,
 * posts the card's form map to the card's URL. A redirect containing beemobile.home ends the flow:
 * in payment mode its status goes to the activity-scoped PaymentSelectionViewModel, and on success
 * the card list is reloaded and stored before navigating back.
 */
package sg.garvano.beemobile.ui.bankcard.add;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.BankCardAddBinding;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.shared.viewmodel.PaymentSelectionViewModel;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.FormUrlEncoder;
import sg.garvano.beemobile.utils.UserProfileHelper;

import javax.inject.Inject;

/**
 * Adds (or replaces) a bank card through the gateway's page; leaves with navigateBack (where it
 * said showPaymentError), a payment screen's result left in PaymentSelectionViewModel.
 */
public class BankCardAddFragment extends BaseFragment<BankCardAddBinding, BankCardAddViewModel> implements BankCardAddView {

    @Inject ViewModelFactory viewModelFactory;

    private BankCardAddBinding binding;
    private BankCardAddViewModel viewModel;

    /**
     * Built in onActivityCreated from the navigation arguments with only the payment flag and
     * token set. It is passed to submitCard and read by the WebView client to choose the payment
     * path.
     */
    private CreditCard creditCard;

    @Override
    public BankCardAddViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BankCardAddViewModel.class);
        return viewModel;
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
    }

    @Override
    public void loadAddCardPage() {
        try {
            // These settings are applied before postUrl, so the gateway page loads with JavaScript
            // and window support already enabled.
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            binding.webView.getSettings().setSupportMultipleWindows(true);

            // The card's map is form-url-encoded and sent as the POST body. getBytes uses the
            // platform default charset, which is UTF-8 on Android.
            String postData = FormUrlEncoder.encode(creditCard.getMap());

            binding.webView.postUrl(creditCard.getUrl(), postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            App.log(e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardsLoaded(List<BankCard> bankCards) {
        // The stored cards are wiped and replaced by the fetched list. The holder name is then
        // taken from the last card, for example index 2 of three cards.
        App.getDatabase().getBankCardDao().clear();
        App.getDatabase().getBankCardDao().insertAll(bankCards);
        try {
            // With an empty list, get(-1) throws. The catch swallows it so navigateBack still
            // runs.
            UserProfileHelper.saveHolderName(getContext(), bankCards.get(bankCards.size() - 1).getHolderName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigateBack();
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbar.backButton, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();

        BankCardAddArgs arguments = BankCardAddArgs.fromBundle(this.getArguments());

        creditCard = new CreditCard();
        creditCard.setPayment(arguments.isPayment());
        creditCard.setToken(arguments.getToken());

        binding.webView.setVisibility(View.VISIBLE);
        // A scale of 1 together with overview mode and a wide viewport makes the page zoom out to
        // fit the screen width.
        binding.webView.setInitialScale(1);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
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
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Every SSL error opens this dialog, and both of its buttons call handler.cancel,
                // so the page load stops whichever button is pressed.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> handler.cancel());
                builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("beemobile.home")) {
                    if (creditCard.isPayment()) {
                        handleCardResult(url);
                    } else {
                        navigateBack();
                    }
                    return true;
                } else if (url.contains("beemobile.terms")) {
                    showTermsDialog();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                if (request.getUrl().toString().contains("beemobile.home")) {
                    if (creditCard.isPayment()) {
                        handleCardResult(request.getUrl().toString());
                    } else {
                        navigateBack();
                    }

                    return true;
                } else if (request.getUrl().toString().contains("beemobile.terms")) {
                    showTermsDialog();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    private void handleCardResult(String url) {
        // A detached fragment has no activity, so there is no activity-scoped model to report into
        // and the result is dropped.
        if (getActivity() == null || isAdded() == false) return;
        // The model is scoped to the activity so the screen shown after navigating back reads the
        // same instance and sees the result.
        PaymentSelectionViewModel model = ViewModelProviders.of(getActivity()).get(PaymentSelectionViewModel.class);
        try {
            // The result URL carries .../addcard/{card}/status/{status}/message/{message}
            int indexCard = url.indexOf("/addcard/") + 9;
            // If "/status/" is missing, indexStatus is -1, substring throws, and the outer catch
            // reports a failed card.
            int indexStatus = url.indexOf("/status/");
            int indexMessage = url.indexOf("/message/") + 9;

            String card = url.substring(indexCard, indexStatus);
            String status = url.substring(indexStatus + 8, indexMessage - 9);
            String message = url.substring(indexMessage);
            System.out.println(status);
            System.out.println(message);

            try {
                // The three parts are decoded from percent-encoding. If decoding fails, the raw
                // substrings are kept.
                card = URLDecoder.decode(card, "UTF-8");
                status = URLDecoder.decode(status, "UTF-8");
                message = URLDecoder.decode(message, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Only a case-insensitive "success" counts as success. This branch does not navigate
            // back itself; onCardsLoaded does so after storing the cards.
            if (status.equalsIgnoreCase("success")) {
                model.setSuccess(true);
                model.setCardToken(card);
                AppPrefs.saveCardId(card);
                viewModel.loadCards();
            } else {
                model.setSuccess(false);
                model.setMessage(message);
                navigateBack();
            }
        } catch (Exception e) {
            App.log("E/TAG: ADD_BANK_CARD" + e);
            model.setSuccess(false);
            model.setMessage("Card was not added!");
            navigateBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so once the terms are accepted the card is submitted again
        // each time the fragment comes back to the foreground.
        if (AppPrefs.isTermsAccepted())
            viewModel.submitCard(creditCard);
        else
            showTermsDialog();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_cards_add;
    }

    /**
     * Opened from onResume and from beemobile.terms links in the page. Only bnDone records
     * acceptance, and it submits the card again each time it is pressed.
     */
    private void showTermsDialog() {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_terms);
        // The window size is set after the content, so the dialog fills the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button bnDone = dialog.findViewById(R.id.bnDone);
        bnDone.setOnClickListener(v -> {
            AppPrefs.setTermsAccepted(true);
            dialog.dismiss();
            viewModel.submitCard(creditCard);
        });
        ((TextView) dialog.findViewById(R.id.tvTerm)).setText(R.string.termsOfCondition);
        dialog.show();
    }
}
