/*
 * Hides the soft keyboard shown for the window that holds a given view.
 */
package sg.garvano.beemobile.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies its window's token; 0 as flags sets no conditions on hiding.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
