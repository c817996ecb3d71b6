/*
 * Joins a map's entries into key=value pairs separated by '&', URL-encoding each key and value as
 * UTF-8, in the map's iteration order.
 */
package sg.garvano.beemobile.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The body of a form post (application/x-www-form-urlencoded) that a WebView sends to a page.
 */
public final class FormUrlEncoder {

    private FormUrlEncoder() {
    }

    public static String encode(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The separator comes before every pair but the first, so {a=1, b=2} gives "a=1&b=2";
            // an empty map gives "".
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
