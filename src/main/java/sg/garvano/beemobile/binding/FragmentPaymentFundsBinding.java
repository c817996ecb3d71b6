/*
 * Looks up a toolbar, a description text and a list of payment methods under the given root once,
 * when bind runs.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_payment_funds.
 */
public final class FragmentPaymentFundsBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView tvDescription;
    /**
     * Only the RecyclerView itself is found here; nothing in this class sets an adapter or a
     * layout manager.
     */
    public final RecyclerView rvPaymentMethods;

    private FragmentPaymentFundsBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        tvDescription = root.findViewById(R.id.tvDescription);
        rvPaymentMethods = root.findViewById(R.id.rvPaymentMethods);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentPaymentFundsBinding bind(View root) {
        return new FragmentPaymentFundsBinding(root);
    }
}
