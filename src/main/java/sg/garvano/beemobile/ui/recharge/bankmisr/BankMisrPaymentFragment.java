/*
 * Runs a bank card payment inside a WebView and turns the page's final return URL into a result
 * that the rest of the app can read. onActivityCreated sets up the WebView, fills the shared
 * payment bean from the navigation arguments and hands it to the view model; postPaymentRequest,
 * part of the view interface, then POSTs the form to the payment URL. The return URL arrives in
 * one of two ways: the WebViewClient catches URLs containing "beemobile.home", or page script
 * calls the "Android" bridge. Both paths go through handleReturnUrl, which parses the URL, writes
 * the outcome to an activity-scoped PaymentResultStore, notifies MainActivity and navigates back.
 */
package sg.garvano.beemobile.ui.recharge.bankmisr;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import java.util.HashMap;
import java.util.Map;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.BankMisrPaymentBinding;
import sg.garvano.beemobile.shared.viewmodel.PaymentResultStore;
import sg.garvano.beemobile.data.model.beans.BankMisrPayment;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.FormUrlEncoder;

import javax.inject.Inject;

public class BankMisrPaymentFragment extends BaseFragment<BankMisrPaymentBinding, BankMisrPaymentViewModel> implements BankMisrPaymentView {

    @Inject ViewModelFactory viewModelFactory;

    private BankMisrPaymentViewModel viewModel;
    private BankMisrPaymentBinding binding;

    /**
     * Filled in onActivityCreated before requestPayment; postPaymentRequest later reads its order
     * id and payment URL.
     */
    private final BankMisrPayment payment = new BankMisrPayment();
    /**
     * Stays empty unless the arguments supply a value; an empty code is left out of the POST body.
     */
    private String code = "";

    /**
     * Shows progress first, then stops if the fragment is detached, because processPaymentResult
     * casts and uses getActivity().
     */
    private void handleReturnUrl(String url) {
        showLoading();

        if (getActivity() == null || !isAdded())
            return;

        processPaymentResult(url);
    }

    /**
     * Registered as the "Android" object, so page script can call Android.handleResponse(url).
     */
    public class PaymentJsInterface {

        /** Called on the WebView's JavaBridge thread: the result is handled on the main thread. */
        @JavascriptInterface
        public void handleResponse(final String url) {
            binding.webView.post(() -> handleReturnUrl(url));
        }
    }

    @Override
    public BankMisrPaymentViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BankMisrPaymentViewModel.class);
        return viewModel;
    }

    public void processPaymentResult(String url) {

        // Scoped to the activity, so the result outlives this fragment's pop and the screen it
        // returns to can read it.
        final PaymentResultStore paymentResultStore = ViewModelProviders.of(getActivity()).get(PaymentResultStore.class);

        try {

            // the return url carries .../payment/{id}/status/{status}/message/{message}
            final int paymentIndex = url.indexOf("/payment/");
            // The markers must appear in the order payment, status, message. If /status/ or
            // /message/ is missing, indexOf gives -1 and substring throws, which lands in the
            // outer catch.
            final int statusIndex = url.indexOf("/status/");
            final int messageIndex = url.indexOf("/message/");

            // Example: ".../payment/42/status/success/message/ok%20done" yields "42", "success"
            // and "ok%20done"; after decoding, the message becomes "ok done".
            String paymentId = url.substring(paymentIndex + "/payment/".length(), statusIndex);
            String status = url.substring(statusIndex + "/status/".length(), messageIndex);
            String message = url.substring(messageIndex + "/message/".length());

            System.out.println(paymentId);
            System.out.println(status);
            System.out.println(message);

            try {
                // Decodes percent escapes and '+' in each segment; UTF-8 is a charset Java always
                // supports.
                paymentId = URLDecoder.decode(paymentId, "UTF-8");
                status = URLDecoder.decode(status, "UTF-8");
                message = URLDecoder.decode(message, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Matches case-insensitively, so "SUCCESS" also counts; any other status is treated as
            // a failure and carries the decoded message.
            if (status.equalsIgnoreCase("success")) {
                paymentResultStore.setSuccess(true);
                paymentResultStore.setPaymentId(paymentId);
            } else {
                paymentResultStore.setSuccess(false);
                paymentResultStore.setErrorMessage(message);
            }

        } catch (Exception e) {
            // Any parse error is recorded as a failed payment with a fixed message, so the caller
            // always receives a result.
            App.log("E/TAG: PAY_BANK_CARD" + e);

            paymentResultStore.setSuccess(false);
            paymentResultStore.setErrorMessage("Payment has not been accepted!");
        }

        ((MainActivity) getActivity()).onPaymentFinished();

        // Runs on the success, failure and parse-error paths alike.
        navigateBack();
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
    }

    @Override
    public void goBack() {
        navigateBack();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    /**
     * Builds the form fields orderId and session, plus code when one is set, and form-encodes
     * them; postUrl then sends them as the POST body. Any error is only logged, and the WebView
     * stays unloaded.
     */
    @Override
    public void postPaymentRequest() {
        try {
            final Map<String, String> params = new HashMap<>();
            params.put("orderId", payment.getOrderId());
            params.put("session", AppPrefs.getSessionToken());

            if (!code.isEmpty()) {
                params.put("code", code);
            }

            final String postData = FormUrlEncoder.encode(params);
            binding.webView.postUrl(payment.getPaymentUrl(), postData.getBytes());

        } catch (Exception e) {
            App.log(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.start();

        binding.webView.setVisibility(View.VISIBLE);
        // Together with overview mode and a wide viewport, this starts the page zoomed out to fit
        // its content width.
        binding.webView.setInitialScale(1);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(true);
        binding.webView.setVerticalScrollBarEnabled(true);
        binding.webView.setHorizontalScrollBarEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Progress is shown only for pages whose URL contains one of these two host
                // fragments.
                if (url.contains("banquemisr.gateway.mastercard") || url.contains("bee.com.eg"))
                    showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning true stops the WebView from loading the return URL itself, so only
            // handleReturnUrl handles it. The String overload below covers older API levels that
            // call the deprecated callback.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(request.getUrl().toString().contains("beemobile.home")) {
                    handleReturnUrl(request.getUrl().toString());
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("beemobile.home")) {
                    handleReturnUrl(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            // Every SSL error shows this dialog, and both buttons cancel the load, so a page with
            // an invalid certificate never continues.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> handler.cancel());
                builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Added before requestPayment, so the bridge already exists when the payment page is
        // loaded.
        binding.webView.addJavascriptInterface(new PaymentJsInterface(), "Android");

        final BankMisrPaymentFragmentArgs args = BankMisrPaymentFragmentArgs.fromBundle(getArguments());
        payment.setAmount(args.getAmount());
        payment.setServiceId(args.getServiceId());
        payment.setMobileNumber(args.getMobileNumber());
        payment.setCardPayment(args.isCardPayment());


        // Non-card payments always carry an encrypted auth token. Card payments carry an encrypted
        // card token only when one was passed; otherwise the token is left unset.
        if (!args.isCardPayment()) {
            payment.setAuthToken(App.getInstance().getEncryptor().encrypt(args.getAuthToken()));

        } else {
            if (!args.getCardToken().isEmpty())
                payment.setCardToken(App.getInstance().getEncryptor().encrypt(args.getCardToken()));
        }

        // Must be set before the payment is requested, because postPaymentRequest reads it.
        code = args.getCode();

        viewModel.requestPayment(payment);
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
        // Releases the view model's work whenever the screen leaves the foreground.
        viewModel.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden while the payment page is showing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_misr_payment;
    }
}
