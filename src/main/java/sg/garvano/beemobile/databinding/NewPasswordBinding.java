/*
 * Looks up the views of fragment_new_password once: two password inputs, each with its
 * TextInputLayout, plus the submit and cancel buttons. bind is the only way to build it.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_new_password.
 */
public final class NewPasswordBinding {
    private final View root;
    /**
     * Inputs and their layouts are found by separate ids rather than through
     * TextInputLayout.getEditText, so each pair only matches if the layout file nests them that
     * way.
     */
    public final TextInputEditText passwordInput;
    public final TextInputEditText passwordRepeatInput;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout passwordRepeatLayout;
    public final Button submitButton;
    public final Button cancelButton;

    private NewPasswordBinding(View root) {
        this.root = root;
        passwordInput = root.findViewById(R.id.passwordInput);
        passwordRepeatInput = root.findViewById(R.id.passwordRepeatInput);
        passwordLayout = root.findViewById(R.id.passwordLayout);
        passwordRepeatLayout = root.findViewById(R.id.passwordRepeatLayout);
        submitButton = root.findViewById(R.id.submitButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public View getRoot() {
        return root;
    }

    public static NewPasswordBinding bind(View root) {
        return new NewPasswordBinding(root);
    }
}
