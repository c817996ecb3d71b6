/*
 * Reads the activation screen's single argument from a bundle into an immutable holder.
 */
package sg.garvano.beemobile.ui.activate;

import android.os.Bundle;

import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * Arguments of the activation screen: the profile being registered, under "userProfile".
 */
public class ActivationFragmentArgs {
    private final UserProfile userProfile;

    private ActivationFragmentArgs(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public static ActivationFragmentArgs fromBundle(Bundle bundle) {
        // The bundle itself must not be null. A missing "userProfile" key gives a null profile
        // rather than an error.
        return new ActivationFragmentArgs(bundle.getParcelable("userProfile"));
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
