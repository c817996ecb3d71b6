/*
 * Shows a WebView that posts a card-payment form for a recharge and turns the gateway's return
 * redirect into a result for the rest of the app. onCreateView attaches the fragment to its view
 * model and takes the binding. onActivityCreated then starts the view model, configures the
 * WebView, fills the shared CreditCard from the navigation arguments and passes it to
 * viewModel.startPayment. postPaymentForm, part of the view interface, posts the card's field map
 * as a form body to the card's URL. When the page navigates to a URL containing beemobile.home,
 * handleReturnUrl parses the payment id, status and message, writes them to the activity-scoped
 * PaymentResultStore and navigates back.
 */
package sg.garvano.beemobile.ui.recharge.payment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentRechargeForPaymentBinding;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.shared.viewmodel.PaymentResultStore;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.FormUrlEncoder;

public class RechargeForPaymentFragment extends BaseFragment<FragmentRechargeForPaymentBinding, RechargeForPaymentViewModel> implements RechargeForPaymentView {
    @Inject
    ViewModelFactory viewModelFactory;

    private FragmentRechargeForPaymentBinding binding;
    private RechargeForPaymentViewModel viewModel;
    /**
     * One card object, filled from the navigation arguments in onActivityCreated; postPaymentForm
     * reads its map and URL, so the form only carries data after those setters have run.
     */
    private final CreditCard creditCard = new CreditCard();


    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_for_payment;
    }

    @Override
    public RechargeForPaymentViewModel createViewModel() {
        this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(RechargeForPaymentViewModel.class);
        return this.viewModel;
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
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
    public void postPaymentForm() {

        try {
            // The card's field map becomes a form-urlencoded body, which postUrl sends as a POST
            // to the card's URL; any failure is only logged, and the WebView then stays without a
            // page.
            String body = FormUrlEncoder.encode(creditCard.getMap());

            binding.webView.postUrl(creditCard.getUrl(), body.getBytes());

        } catch (UnsupportedEncodingException e) {
            App.log(e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        // Binds the toolbar's title and up button to the navigation controller found from the root
        // view.
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.start();

        binding.webView.setVisibility(View.VISIBLE);

        // An initial scale of 1, together with overview mode and a wide viewport, makes the
        // gateway page open zoomed out to its full width, with zoom controls and scrollbars for
        // moving around.
        binding.webView.setInitialScale(1);

        binding.webView.getSettings().setLoadWithOverviewMode(true);

        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.getSettings().setBuiltInZoomControls(true);

        binding.webView.getSettings().setDisplayZoomControls(true);

        binding.webView.setVerticalScrollBarEnabled(true);

        binding.webView.setHorizontalScrollBarEnabled(true);

        // Only the SSL-error handling and the return-URL interception change behaviour; the
        // page-started and page-finished overrides just defer to the default.
        binding.webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {


                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }


            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                // Both buttons cancel the handler, so a page with an invalid certificate is never
                // loaded; the dialog only informs the user.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage(R.string.notification_error_ssl_cert_invalid);

                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    handler.cancel();
                });

                builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());

                final AlertDialog dialog = builder.create();

                dialog.show();

            }


            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The deprecated string overload serves older platforms. Both overloads send a URL
                // containing beemobile.home to handleReturnUrl and return true, so the WebView
                // never loads that URL itself.
                if (url.contains("beemobile.home")) {

                    handleReturnUrl(url);

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if (request.getUrl().toString().contains("beemobile.home")) {

                    handleReturnUrl(request.getUrl().toString());

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        });


        // JavaScript and automatically opened windows are enabled for the gateway page.
        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        binding.webView.getSettings().setSupportMultipleWindows(true);


        // The amount, total amount, service id and token are copied from the navigation arguments
        // into the card, and the payment flag is set, before the card goes to the view model.
        RechargeForPaymentFragmentArgs args = RechargeForPaymentFragmentArgs.fromBundle(getArguments());


        creditCard.setAmount(args.getAmount());

        creditCard.setTotalAmount(args.getTotalAmount());

        creditCard.setPayment(true);

        creditCard.setServiceId(args.getServiceId());

        creditCard.setToken(args.getToken());


        viewModel.startPayment(creditCard);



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

        // The view model is disposed on every pause, the counterpart of attachView in
        // onCreateView.
        viewModel.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden whenever this screen resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Parses the return url of the payment page (payment id, status and message parts)
     * and publishes the result to the shared store.
     */
    private void handleReturnUrl(String url) {

        // Progress is hidden before the lifecycle check, so the spinner clears even when the
        // fragment is no longer attached and nothing else runs.
        hideProgress();

        if (getActivity() != null && isAdded()) {

            // The store is scoped to the activity rather than this fragment, so the result
            // outlives this screen after navigateBack.
            PaymentResultStore store = ViewModelProviders.of(getActivity()).get(PaymentResultStore.class);

            try {

                String paymentId;
                String status;
                String errorMessage;

                int indexOfPayment = url.indexOf("/payment/");
                int indexOfStatus = url.indexOf("/status/");
                int indexOfMessage = url.indexOf("/message/");

                // The offsets skip each marker: 9 for "/payment/", 8 for "/status/" and 9 for
                // "/message/". For ".../payment/42/status/success/message/OK", paymentId is "42",
                // status is "success" and errorMessage is "OK". The message runs to the end of the
                // URL, so it has to be the last part.
                paymentId = url.substring(indexOfPayment + 9, indexOfStatus);
                status = url.substring(indexOfStatus + 8, indexOfMessage);
                errorMessage = url.substring(indexOfMessage + 9);

                System.out.println(paymentId);
                System.out.println(status);
                System.out.println(errorMessage);


                // Each part is URL-decoded, so a message sent as Card%20declined becomes "Card
                // declined", and a + also becomes a space.
                try {
                    paymentId = URLDecoder.decode(paymentId, "UTF-8");
                    status = URLDecoder.decode(status, "UTF-8");
                    errorMessage = URLDecoder.decode(errorMessage, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Only a case-insensitive "success" counts as paid; any other status, including an
                // empty one, stores the decoded message as the error.
                if (status.equalsIgnoreCase("success")) {

                    store.setSuccess(true);

                    store.setPaymentId(paymentId);

                } else {

                    store.setSuccess(false);

                    store.setErrorMessage(errorMessage);
                }



            } catch (Exception e) {
                // A parsing failure, such as a missing or out-of-order marker that makes a
                // substring range invalid, ends here and is reported as a generic rejection.
                App.log("E/TAG: PAY_BANK_CARD" + e);

                store.setSuccess(false);
                store.setErrorMessage("Payment has not been accepted!");

            }
            // Navigation back follows the store update in every outcome, but only while the
            // fragment is attached.
            navigateBack();
        }

    }
}
