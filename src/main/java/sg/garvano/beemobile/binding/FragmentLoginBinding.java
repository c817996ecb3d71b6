/*
 * Looks up the login screen's inputs, their layouts, three buttons and a version text under the
 * given root once, when bind runs.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.EgyptPhoneNumberEdit;

/**
 * Binding of fragment_login.
 */
public final class FragmentLoginBinding {
    private final View root;
    /**
     * findViewById's generic result is cast to the field's type on assignment, so the view with
     * this id must be an EgyptPhoneNumberEdit or bind throws ClassCastException.
     */
    public final EgyptPhoneNumberEdit phoneInput;
    public final TextInputEditText passwordInput;
    /**
     * Each TextInputLayout is found by its own id; nothing here links it to the edit text stored
     * beside it.
     */
    public final TextInputLayout phoneLayout;
    public final TextInputLayout passwordLayout;
    public final Button loginButton;
    public final Button requestOtpButton;
    public final Button resetPasswordButton;
    public final TextView versionText;

    private FragmentLoginBinding(View root) {
        this.root = root;
        phoneInput = root.findViewById(R.id.phoneInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        phoneLayout = root.findViewById(R.id.phoneLayout);
        passwordLayout = root.findViewById(R.id.passwordLayout);
        loginButton = root.findViewById(R.id.loginButton);
        requestOtpButton = root.findViewById(R.id.requestOtpButton);
        resetPasswordButton = root.findViewById(R.id.resetPasswordButton);
        versionText = root.findViewById(R.id.versionText);
    }

    public View getRoot() {
        return root;
    }

    /**
     * bind takes a root that is already inflated and inflates nothing itself.
     */
    public static FragmentLoginBinding bind(View root) {
        return new FragmentLoginBinding(root);
    }
}
