package sg.garvano.beemobile.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of toolbar_back, the toolbar that screens include as toolbar (the include gives the
 * root its id), its up button going back.
 */
public final class ToolbarBackBinding {
    public final Toolbar backButton;

    private ToolbarBackBinding(Toolbar backButton) {
        this.backButton = backButton;
    }

    public Toolbar getRoot() {
        return backButton;
    }

    /**
     * root must itself be the Toolbar, since any other type throws ClassCastException. null gives
     * a binding with no toolbar.
     */
    public static ToolbarBackBinding bind(View root) {
        return new ToolbarBackBinding((Toolbar) root);
    }
}
