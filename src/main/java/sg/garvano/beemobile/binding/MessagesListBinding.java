/*
 * Holds the views of the message-list screen, found once from an inflated root when bind builds
 * the object. The pull-to-refresh wrapper, its list and an empty-state text sit inside one
 * container, so the screen can switch between the list and the empty text.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_messages.
 */
public final class MessagesListBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final FrameLayout listContainer;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    private MessagesListBinding(View root) {
        this.root = root;
        // ToolbarLayoutBinding.bind casts the included view to Toolbar, so any other view type
        // under this id throws ClassCastException.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        listContainer = root.findViewById(R.id.listContainer);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public View getRoot() {
        return root;
    }

    public static MessagesListBinding bind(View root) {
        return new MessagesListBinding(root);
    }
}
