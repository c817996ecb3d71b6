package sg.garvano.beemobile.ui.profile;

import android.os.Bundle;

import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * Arguments of the personal details screen: the profile so far, under "userProfile".
 */
public class ProfileArgs {
    private final UserProfile userProfile;

    private ProfileArgs(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public static ProfileArgs fromBundle(Bundle bundle) {
        // Throws on a null bundle; a missing key gives a null profile.
        return new ProfileArgs(bundle.getParcelable("userProfile"));
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
