/*
 * Holds the views of the tutorial screen, found once from an inflated root when bind builds the
 * object. Unlike the other screen bindings it binds no toolbar; navigation runs through the skip,
 * back and next buttons.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_tutorial.
 */
public final class TutorialBinding {
    private final View root;
    public final View background;
    public final TextView title;
    public final Button skipButton;
    public final Button backButton;
    public final Button nextButton;

    private TutorialBinding(View root) {
        this.root = root;
        // An id missing from the layout leaves its field null; that only fails later, when the
        // field is used.
        background = root.findViewById(R.id.background);
        title = root.findViewById(R.id.title);
        skipButton = root.findViewById(R.id.skipButton);
        backButton = root.findViewById(R.id.backButton);
        nextButton = root.findViewById(R.id.nextButton);
    }

    public View getRoot() {
        return root;
    }

    public static TutorialBinding bind(View root) {
        return new TutorialBinding(root);
    }
}
