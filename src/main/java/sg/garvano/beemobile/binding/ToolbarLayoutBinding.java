package sg.garvano.beemobile.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of toolbar_layout, the toolbar that screens include as toolbarLayout (the include
 * gives the root its id).
 */
public final class ToolbarLayoutBinding {
    public final Toolbar toolbar;

    private ToolbarLayoutBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public Toolbar getRoot() {
        return toolbar;
    }

    /**
     * root is the Toolbar itself, not a parent. Another type throws ClassCastException, and null
     * is kept as is.
     */
    public static ToolbarLayoutBinding bind(View root) {
        return new ToolbarLayoutBinding((Toolbar) root);
    }
}
