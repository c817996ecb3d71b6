/*
 * Looks up a toolbar, a title text and a back button under the given root once, when bind runs.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_terms.
 */
public final class FragmentTermsBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView titleText;
    public final Button backButton;

    private FragmentTermsBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        titleText = root.findViewById(R.id.titleText);
        // A Button field needs a Button, or a subclass of it, at that id, or the assignment throws
        // ClassCastException.
        backButton = root.findViewById(R.id.backButton);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentTermsBinding bind(View root) {
        return new FragmentTermsBinding(root);
    }
}
