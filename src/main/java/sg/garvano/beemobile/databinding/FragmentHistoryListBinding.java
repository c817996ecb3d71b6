/*
 * Looks up the views of fragment_history_list once and keeps them final. Callers get the toolbar,
 * a progress bar, the pull-to-refresh container and the history list without repeating
 * findViewById.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_history_list.
 */
public final class FragmentHistoryListBinding {
    private final View root;
    public final Toolbar toolbar;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvHistory;

    /**
     * The AppCompat Toolbar is found directly here, with no nested toolbar binding. findViewById
     * searches root and all its descendants and returns the first match.
     */
    private FragmentHistoryListBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        progressBar = root.findViewById(R.id.progressBar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        rvHistory = root.findViewById(R.id.rvHistory);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentHistoryListBinding bind(View root) {
        return new FragmentHistoryListBinding(root);
    }
}
