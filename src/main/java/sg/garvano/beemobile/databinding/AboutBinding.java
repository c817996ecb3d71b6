/*
 * Looks up the views of fragment_about once and keeps them in final fields. bind is the only way
 * to build it, and an id missing from the layout leaves its field null, because findViewById
 * returns null and nothing here checks for that.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.binding.ToolbarLayoutBinding;

/**
 * Binding of fragment_about.
 */
public final class AboutBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView versionText;
    public final TextView contentText;
    public final Button backButton;

    private AboutBinding(View root) {
        this.root = root;
        // The toolbar gets a binding of its own, built from the toolbarLayout view rather than
        // from root.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        versionText = root.findViewById(R.id.versionText);
        contentText = root.findViewById(R.id.contentText);
        backButton = root.findViewById(R.id.backButton);
    }

    public View getRoot() {
        return root;
    }

    public static AboutBinding bind(View root) {
        return new AboutBinding(root);
    }
}
