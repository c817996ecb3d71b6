/*
 * Looks up a back-button toolbar and a WebView under the given root once, when bind runs, and
 * keeps them in final fields.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.webkit.WebView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_bank_cards_add.
 */
public final class BankCardAddBinding {
    private final View root;
    public final ToolbarBackBinding toolbar;
    public final WebView webView;

    private BankCardAddBinding(View root) {
        this.root = root;
        toolbar = ToolbarBackBinding.bind(root.findViewById(R.id.toolbar));
        // A missing id leaves the field null.
        webView = root.findViewById(R.id.webView);
    }

    public View getRoot() {
        return root;
    }

    public static BankCardAddBinding bind(View root) {
        return new BankCardAddBinding(root);
    }
}
