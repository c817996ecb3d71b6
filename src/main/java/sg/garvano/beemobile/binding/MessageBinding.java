/*
 * Holds the views of a single-message screen, found once from an inflated root when bind builds
 * the object. An id missing from the layout leaves its field null rather than failing at bind.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_message.
 */
public final class MessageBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView senderText;
    public final TextView subjectText;
    public final TextView dateText;
    public final TextView bodyText;

    private MessageBinding(View root) {
        this.root = root;
        // ToolbarLayoutBinding.bind casts the view with this include id to Toolbar.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        senderText = root.findViewById(R.id.senderText);
        subjectText = root.findViewById(R.id.subjectText);
        dateText = root.findViewById(R.id.dateText);
        bodyText = root.findViewById(R.id.bodyText);
    }

    public View getRoot() {
        return root;
    }

    public static MessageBinding bind(View root) {
        return new MessageBinding(root);
    }
}
