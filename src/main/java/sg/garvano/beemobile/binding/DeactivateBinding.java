/*
 * Collects the views under a given root by looking up each id once, when bind runs. These are a
 * toolbar, a result layout, three texts, a details container and two buttons.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_deactivate.
 */
public final class DeactivateBinding {
    private final View root;
    public final ToolbarBackBinding toolbar;
    /**
     * resultLayout is typed as a plain View, so only View methods such as visibility can be used
     * on it without a cast.
     */
    public final View resultLayout;
    public final TextView headerText;
    public final TextView nameText;
    public final TextView referenceText;
    /**
     * detailsContainer is a LinearLayout, so views added to it are placed one after another in the
     * direction the layout is set to.
     */
    public final LinearLayout detailsContainer;
    public final Button shareButton;
    public final Button doneButton;

    private DeactivateBinding(View root) {
        this.root = root;
        toolbar = ToolbarBackBinding.bind(root.findViewById(R.id.toolbar));
        resultLayout = root.findViewById(R.id.resultLayout);
        headerText = root.findViewById(R.id.headerText);
        nameText = root.findViewById(R.id.nameText);
        referenceText = root.findViewById(R.id.referenceText);
        detailsContainer = root.findViewById(R.id.detailsContainer);
        shareButton = root.findViewById(R.id.shareButton);
        doneButton = root.findViewById(R.id.doneButton);
    }

    public View getRoot() {
        return root;
    }

    public static DeactivateBinding bind(View root) {
        return new DeactivateBinding(root);
    }
}
