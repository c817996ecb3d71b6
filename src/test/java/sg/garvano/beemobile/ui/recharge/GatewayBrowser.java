package sg.garvano.beemobile.ui.recharge;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays a WebView's browser (Robolectric loads no page): keeps what a screen posts, posts it to
 * the stand-in's gateway, with the card a user types if its page asks for one, and hands the
 * return URL it redirects to to the screen's WebViewClient.
 */
@Implements(WebView.class)
public class GatewayBrowser extends ShadowWebView {
    /**
     * Both stay null until the screen calls postUrl, and posted() tests that null.
     */
    private String postedUrl;
    private byte[] posted;

    /**
     * Records the form instead of loading it. A later post replaces the earlier one.
     */
    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        posted = postData;
    }

    /** Whether the screen has posted its form. */
    public static boolean posted(WebView webView) {
        return ((GatewayBrowser) Shadow.extract(webView)).posted != null;
    }

    /** The return URL the gateway answers what the web view posted (and the card, if asked). */
    public static String returnUrl(WebView webView, String card) throws IOException {
        GatewayBrowser browser = Shadow.extract(webView);
        // Needs a recorded post; before postUrl, posted is null and this line throws.
        String body = new String(browser.posted, UTF_8);
        // First posts the form as the screen sent it. Only a 302 gives a location.
        String location = post(browser.postedUrl, body);
        // No redirect means the page wants a card, so the card's pairs go after an "&". Example:
        // "a=1" becomes "a=1&cardNumber=...".
        return location != null ? location : post(browser.postedUrl, body + "&" + card);
    }

    /** Hands that URL to the screen's WebViewClient, as the browser would. */
    @SuppressWarnings("deprecation")
    public static String browse(WebView webView, String card) throws IOException {
        // The deprecated String overload is the one called; its return value is ignored.
        String location = returnUrl(webView, card);
        ((GatewayBrowser) Shadow.extract(webView)).getWebViewClient().shouldOverrideUrlLoading(webView, location);
        return location;
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Without this, the connection would follow the 302 and the Location header would be lost.
        connection.setInstanceFollowRedirects(false);
        // Makes the request a POST with the body below.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(UTF_8));
        // Any other status, including 301 or 303, counts as no redirect.
        return connection.getResponseCode() == 302 ? connection.getHeaderField("Location") : null;
    }
}
