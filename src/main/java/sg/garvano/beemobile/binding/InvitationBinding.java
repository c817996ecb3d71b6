/*
 * Holds the views of the invitation screen, found once from an inflated root when bind builds the
 * object. The screen fills the three texts and listens on the accept button through these fields.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_invitation_1.
 */
public final class InvitationBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView codeText;
    public final TextView senderText;
    public final TextView recipientText;
    public final Button acceptButton;

    private InvitationBinding(View root) {
        this.root = root;
        // The include id names the toolbar's root, and ToolbarLayoutBinding.bind casts that view
        // to Toolbar.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        codeText = root.findViewById(R.id.codeText);
        senderText = root.findViewById(R.id.senderText);
        recipientText = root.findViewById(R.id.recipientText);
        acceptButton = root.findViewById(R.id.acceptButton);
    }

    public View getRoot() {
        return root;
    }

    public static InvitationBinding bind(View root) {
        return new InvitationBinding(root);
    }
}
