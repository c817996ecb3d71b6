/*
 * Drives the app's two gateway payment screens under Robolectric and checks the outcome each
 * leaves in the activity's PaymentResultStore. Each test logs a user in against a BeeServer
 * started for it and opens a payment destination with arguments built by payment. It then waits
 * until GatewayBrowser holds the form the screen's WebView posted, and plays the gateway's round
 * trip. The card screen's result comes back through its WebViewClient, and the bank screen's
 * result through the page's JavaScript bridge. The server is stopped after every test.
 */
package sg.garvano.beemobile.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.shared.viewmodel.PaymentResultStore;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * The card gateway's refusal, and Banque Misr (which nothing in the app opens; it is reached here
 * with the arguments its Args read): the result store holds what the payment screen acts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GatewayBrowser.class)
public class GatewayPaymentTest {
    /**
     * Logged in at setUp, and looked up again on the server to read the account balance after
     * paying.
     */
    static final String PHONE = "+201001234567";
    /**
     * Form-encoded card fields. GatewayBrowser.returnUrl appends them after an ampersand only when
     * the gateway's first answer to the bare form is not a redirect.
     */
    static final String CARD = "cardNumber=4111111111111111&expiry=12/30&holderName=Mona+Hassan&cvv=123";
    private BeeServer server;
    private MainActivity activity;
    private PaymentResultStore store;

    @Before
    public void setUp() throws Exception {
        server = Start.startServer();
        Start.logIn(server, PHONE);
        // Cleared so the PIN unlock screen does not take over navigation when the payment
        // destination is opened.
        App.isLocked = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scoped to the activity, so the test reads the same store instance that anything else
        // taking it from this activity gets.
        store = new ViewModelProvider(activity).get(PaymentResultStore.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void declinedCardLeavesItsMessage() throws Exception {
        // cardPayment true with an empty token selects the card recharge screen, and open returns
        // only once its form has been posted.
        WebView webView = open(R.id.rechargeForPaymentFragment, payment(true, ""));
        // Replacing "1111&" with "1112&" changes only the last digit of cardNumber, because expiry
        // follows it; the gateway then redirects with the refusal.
        GatewayBrowser.browse(webView, CARD.replace("1111&", "1112&"));
        // Runs whatever the WebViewClient queued on the main looper, so the store is filled before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, store.getSuccess());
        assertEquals("Card declined: invalid card number", store.getErrorMessage());
    }

    /** The result comes back through the page's JavaScript bridge, on the bridge's own thread. */
    @Test
    public void banqueMisrAuthorizesTheBalancePaymentWithTheEncryptedToken() throws Exception {
        // cardPayment false opens the non-card flow. The bank screen also reads mobileNumber and
        // authToken, here the session token stored by the login.
        Bundle args = payment(false, "");
        args.putString("mobileNumber", "01001234567");
        args.putString("authToken", AppPrefs.getSessionToken());
        WebView webView = open(R.id.bankMisrPaymentFragment, args);
        // Only the post is replayed and the WebViewClient is not called, because this screen takes
        // its result from the bridge.
        String location = GatewayBrowser.returnUrl(webView, CARD);
        // The interface registered under the name "Android" is called reflectively by method name,
        // so the test needs no compile-time type for it.
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        Thread javaBridge = new Thread(() -> {
            try {
                bridge.getClass().getMethod("handleResponse", String.class).invoke(bridge, location);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        javaBridge.start();
        // join only waits for handleResponse to return; the store may be set later, hence the
        // waitFor that follows.
        javaBridge.join();
        waitFor(() -> store.getSuccess() != null);
        assertEquals(Boolean.TRUE, store.getSuccess());
        assertEquals(location.split("/")[4], store.getPaymentId());
        assertEquals(new BigDecimal("500.00"), server.getAccount(PHONE).balance);
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }

    /**
     * Builds the arguments both payment screens read, with amount 50.00, totalAmount 51.00 and
     * serviceId 201. The card flag selects between the card and non-card flows.
     */
    private Bundle payment(boolean card, String token) {
        Bundle args = new Bundle();
        args.putString("amount", "50.00");
        args.putString("totalAmount", "51.00");
        args.putLong("serviceId", 201);
        args.putString("token", token);
        args.putBoolean("cardPayment", card);
        return args;
    }

    /**
     * Idling creates the fragment and its WebView. The post can happen after that, so the method
     * waits on GatewayBrowser.posted before handing back the view.
     */
    private WebView open(int destination, Bundle args) throws InterruptedException {
        activity.getNavController().navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.webView);
        waitFor(() -> GatewayBrowser.posted(webView));
        return webView;
    }
}
