package sg.garvano.beemobile.ui.sign.login;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import sg.garvano.beemobile.R;

/**
 * The action that leaves the login screen for the registration, with the phone typed so far.
 */
public class LoginFragmentDirections {

    private LoginFragmentDirections() {
    }

    public static NavDirections actionRequestOtp(String phone) {
        Bundle arguments = new Bundle();
        // RegistrationArgsParser reads it back under the same "phone" key; renaming one breaks the
        // other.
        arguments.putString("phone", phone);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.actionRequestOtp;
            }

            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
