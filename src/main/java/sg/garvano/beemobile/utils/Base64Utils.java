package sg.garvano.beemobile.utils;

import android.util.Base64;

/**
 * Bytes to text and back, on one line, for storing in the preferences.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP leaves out line breaks, so the text fits one preference value. decode takes the
        // same flag.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
