/*
 * Puts the completed profile in a bundle under "userProfile" and pairs it with the
 * actionActivation id as NavDirections for the navigation controller.
 */
package sg.garvano.beemobile.ui.sign.personal;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * The action that leaves the personal details for the activation, with the completed profile.
 */
public class PersonalDetailsDirections {

    private PersonalDetailsDirections() {
    }

    public static NavDirections actionActivation(UserProfile userProfile) {
        // The bundle is built once when the action is made, and every getArguments call returns
        // that same bundle.
        Bundle arguments = new Bundle();
        arguments.putParcelable("userProfile", userProfile);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.actionActivation;
            }

            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
