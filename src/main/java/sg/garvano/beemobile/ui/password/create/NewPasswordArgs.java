package sg.garvano.beemobile.ui.password.create;

import android.os.Bundle;

import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * Arguments of the new password screen: the activation code under "username" and the profile
 * being registered under "profile".
 */
public class NewPasswordArgs {
    private final String username;
    private final UserProfile profile;

    private NewPasswordArgs(String username, UserProfile profile) {
        this.username = username;
        this.profile = profile;
    }

    public static NewPasswordArgs fromBundle(Bundle bundle) {
        // An absent key gives null; the profile must be stored as a parcelable UserProfile.
        return new NewPasswordArgs(bundle.getString("username"), bundle.getParcelable("profile"));
    }

    public String getUsername() {
        return username;
    }

    public UserProfile getProfile() {
        return profile;
    }
}
