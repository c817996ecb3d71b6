package sg.garvano.beemobile.ui.activate;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * The action that leaves the activation for the new password: the activation code goes under
 * "username" and the profile under "profile", the names NewPasswordArgs reads.
 */
public class ActivationFragmentDirections {

    private ActivationFragmentDirections() {
    }

    public static NavDirections actionNewPassword(String code, UserProfile userProfile) {
        Bundle arguments = new Bundle();
        arguments.putString("username", code);
        arguments.putParcelable("profile", userProfile);
        // getArguments returns this same Bundle on every call, so a caller that edits it changes
        // what navigation receives.
        return new NavDirections() {
            @Override
            public int getActionId() {
                // This action must be reachable from the current destination, or navigating with
                // it throws IllegalArgumentException.
                return R.id.actionNewPassword;
            }

            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
