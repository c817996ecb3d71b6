/*
 * Looks up a toolbar and a WebView under the given root once, when bind runs, and keeps them in
 * final fields.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.webkit.WebView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_bank_misr_payment.
 */
public final class BankMisrPaymentBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final WebView webView;

    /**
     * Views are found only here, so later changes to the view tree do not reach these fields.
     */
    private BankMisrPaymentBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        webView = root.findViewById(R.id.webView);
    }

    public View getRoot() {
        return root;
    }

    public static BankMisrPaymentBinding bind(View root) {
        return new BankMisrPaymentBinding(root);
    }
}
