/*
 * Looks up a toolbar, two texts and three buttons under the given root once, when bind runs, and
 * keeps them in final fields.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_trusted_contact.
 */
public final class FragmentTrustedContactBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView numberText;
    public final TextView statusText;
    /**
     * The three buttons are found independently; which of them is shown or enabled is decided
     * outside this class.
     */
    public final Button activateButton;
    public final Button editButton;
    public final Button deleteButton;

    private FragmentTrustedContactBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        numberText = root.findViewById(R.id.numberText);
        statusText = root.findViewById(R.id.statusText);
        activateButton = root.findViewById(R.id.activateButton);
        editButton = root.findViewById(R.id.editButton);
        deleteButton = root.findViewById(R.id.deleteButton);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Each call builds a new binding and looks up every id again; nothing is cached between calls.
     */
    public static FragmentTrustedContactBinding bind(View root) {
        return new FragmentTrustedContactBinding(root);
    }
}
