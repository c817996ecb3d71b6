package sg.garvano.beemobile.ui.sign.registr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * The action that leaves the registration for the personal details, with the profile so far.
 */
public class RegistrationDirections {

    private RegistrationDirections() {
    }

    /**
     * Same "userProfile" key that PersonalDetailsDirections and ProfileArgs use.
     */
    public static ActionPersonalDetails actionPersonalDetails(UserProfile userProfile) {
        return new ActionPersonalDetails(userProfile);
    }

    /** actionPersonalDetails with the profile under "userProfile". */
    public static class ActionPersonalDetails implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionPersonalDetails(UserProfile userProfile) {
            // Filled once here. getArguments returns this same bundle, so changes a caller makes
            // to it carry into the navigation.
            arguments.putParcelable("userProfile", userProfile);
        }

        @Override
        public int getActionId() {
            return R.id.actionPersonalDetails;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
