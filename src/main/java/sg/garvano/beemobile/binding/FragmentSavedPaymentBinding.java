/*
 * Looks up a toolbar, a swipe-to-refresh layout, a list and an add button under the given root
 * once, when bind runs.
 */
package sg.garvano.beemobile.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_saved_payment.
 */
public final class FragmentSavedPaymentBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvSavedPayments;
    /**
     * fabAdd is a plain View, so any view class at that id binds, and only View methods are
     * available without a cast.
     */
    public final View fabAdd;

    private FragmentSavedPaymentBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        // Only the list view is found here; its adapter is set elsewhere, if at all.
        rvSavedPayments = root.findViewById(R.id.rvSavedPayments);
        fabAdd = root.findViewById(R.id.fabAdd);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentSavedPaymentBinding bind(View root) {
        return new FragmentSavedPaymentBinding(root);
    }
}
