/*
 * Looks up the views of activity_history_filter once: a nested toolbar binding, the range spinner,
 * the filter list and the apply button. No id is checked for null.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.binding.ToolbarLayoutBinding;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;

/**
 * Binding of activity_history_filter.
 */
public final class ActivityHistoryFilterBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final LabelledSpinner spRange;
    public final RecyclerView rvFilters;
    public final Button btnApply;

    /**
     * The toolbar is wrapped in its own binding, built from the toolbarLayout view, while the
     * other three are direct lookups typed as the app's LabelledSpinner, a RecyclerView and a
     * Button.
     */
    private ActivityHistoryFilterBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        spRange = root.findViewById(R.id.spRange);
        rvFilters = root.findViewById(R.id.rvFilters);
        btnApply = root.findViewById(R.id.btnApply);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityHistoryFilterBinding bind(View root) {
        return new ActivityHistoryFilterBinding(root);
    }
}
