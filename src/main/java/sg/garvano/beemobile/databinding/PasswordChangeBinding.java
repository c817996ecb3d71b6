/*
 * Looks up the views of fragment_password_change once. These are a nested toolbar binding, then
 * the old, new and confirm password fields, each with its TextInputLayout, and the change button.
 * Nothing is checked for null.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.binding.ToolbarLayoutBinding;

/**
 * Binding of fragment_password_change.
 */
public final class PasswordChangeBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    /**
     * Each password field is held twice: the TextInputLayout and its EditText, found by separate
     * ids. Code can therefore set hints or errors on the layout and read text from the field
     * without going through getEditText.
     */
    public final TextInputLayout oldPasswordLayout;
    public final EditText oldPasswordInput;
    public final TextInputLayout newPasswordLayout;
    public final EditText newPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final EditText confirmPasswordInput;
    public final Button changeButton;

    private PasswordChangeBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        oldPasswordLayout = root.findViewById(R.id.oldPasswordLayout);
        oldPasswordInput = root.findViewById(R.id.oldPasswordInput);
        newPasswordLayout = root.findViewById(R.id.newPasswordLayout);
        newPasswordInput = root.findViewById(R.id.newPasswordInput);
        confirmPasswordLayout = root.findViewById(R.id.confirmPasswordLayout);
        confirmPasswordInput = root.findViewById(R.id.confirmPasswordInput);
        // The one action button; this binding has no back or cancel button.
        changeButton = root.findViewById(R.id.changeButton);
    }

    public View getRoot() {
        return root;
    }

    public static PasswordChangeBinding bind(View root) {
        return new PasswordChangeBinding(root);
    }
}
