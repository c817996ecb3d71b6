/*
 * Looks up the views of a card top-up screen under the given root once, when bind runs. These are
 * an amount input with its layout, total and fee texts, a card selector, a WebView and several
 * buttons and views.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.FundSourceSpinner;

/**
 * Binding of fragment_recharge_bank_card.
 */
public final class FragmentRechargeBankCardBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final EditText etAmount;
    public final TextView tvTotal;
    public final TextView tvFee;
    public final TextInputLayout tilAmount;
    public final Button bnNext;
    /**
     * The typed assignment casts the view found by id, so the view with this id must be a
     * FundSourceSpinner or bind throws ClassCastException.
     */
    public final FundSourceSpinner cardSelector;
    /**
     * The WebView and paymentForm are held side by side; this class does not switch between them.
     */
    public final WebView webView;
    /**
     * paymentForm, bnCancel and tvTermsLink are plain View fields, so callers get only View
     * methods, such as click listeners and visibility, unless they cast.
     */
    public final View paymentForm;
    public final View bnCancel;
    public final View tvTermsLink;

    private FragmentRechargeBankCardBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        etAmount = root.findViewById(R.id.etAmount);
        tvTotal = root.findViewById(R.id.tvTotal);
        tvFee = root.findViewById(R.id.tvFee);
        tilAmount = root.findViewById(R.id.tilAmount);
        bnNext = root.findViewById(R.id.bnNext);
        cardSelector = root.findViewById(R.id.cardSelector);
        webView = root.findViewById(R.id.webView);
        paymentForm = root.findViewById(R.id.paymentForm);
        bnCancel = root.findViewById(R.id.bnCancel);
        tvTermsLink = root.findViewById(R.id.tvTermsLink);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentRechargeBankCardBinding bind(View root) {
        return new FragmentRechargeBankCardBinding(root);
    }
}
