/*
 * Looks up a toolbar, a swipe-to-refresh layout and a list under the given root once, when bind
 * runs, and keeps them in final fields.
 */
package sg.garvano.beemobile.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_alert.
 */
public final class AlertBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recycler;

    private AlertBinding(View root) {
        this.root = root;
        // The toolbar gets its own binding, built from the child view with that id rather than
        // from the root.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recycler = root.findViewById(R.id.recycler);
    }

    public View getRoot() {
        return root;
    }

    public static AlertBinding bind(View root) {
        return new AlertBinding(root);
    }
}
