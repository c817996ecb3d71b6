/*
 * Looks up the views of fragment_activation once: the message text, the code entry field and the
 * submit and back buttons. bind is the only way to build it.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_activation.
 */
public final class ActivationBinding {
    private final View root;
    public final TextView messageText;
    public final TextInputEditText codeInput;
    public final Button submitButton;
    public final Button backButton;

    /**
     * Each lookup casts the found view to its field's type on assignment, so a view of another
     * class under one of these ids makes bind throw ClassCastException.
     */
    private ActivationBinding(View root) {
        this.root = root;
        messageText = root.findViewById(R.id.messageText);
        codeInput = root.findViewById(R.id.codeInput);
        submitButton = root.findViewById(R.id.submitButton);
        backButton = root.findViewById(R.id.backButton);
    }

    public View getRoot() {
        return root;
    }

    public static ActivationBinding bind(View root) {
        return new ActivationBinding(root);
    }
}
