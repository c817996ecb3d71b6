/*
 * Looks up the views of fragment_registration once. These are the email entry and its layout, the
 * register button, a plain Google button, the Play services SignInButton and the Facebook SDK
 * LoginButton.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.EgyptPhoneNumberEdit;

/**
 * Binding of fragment_registration.
 */
public final class FragmentRegistrationBinding {
    private final View root;
    /**
     * Typed as EgyptPhoneNumberEdit and cast on assignment, so the view under the email id has to
     * be of that class or bind throws ClassCastException.
     */
    public final EgyptPhoneNumberEdit email;
    public final TextInputLayout emailLayout;
    public final Button registerButton;
    /**
     * There are two Google entries, a plain Button and the library's SignInButton, each found
     * under its own id.
     */
    public final Button googleLoginButton;
    public final SignInButton googleSignInButton;
    public final LoginButton facebookLoginButton;

    private FragmentRegistrationBinding(View root) {
        this.root = root;
        email = root.findViewById(R.id.email);
        emailLayout = root.findViewById(R.id.emailLayout);
        registerButton = root.findViewById(R.id.registerButton);
        googleLoginButton = root.findViewById(R.id.googleLoginButton);
        googleSignInButton = root.findViewById(R.id.googleSignInButton);
        facebookLoginButton = root.findViewById(R.id.facebookLoginButton);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentRegistrationBinding bind(View root) {
        return new FragmentRegistrationBinding(root);
    }
}
