package sg.garvano.beemobile.utils;

import android.content.Context;

import sg.garvano.beemobile.data.model.beans.UserProfile;

/**
 * The user's profile as entered on this device, kept in the "profile" preferences.
 */
public final class UserProfileHelper {

    private UserProfileHelper() {
    }

    public static void updateProfile(Context context, UserProfile profile) {
        context.getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
                .putString("name", profile.getName())
                .putString("email", profile.getEmail())
                .putString("phone", profile.getPhone())
                .putString("birthday", profile.getBirthday())
                .apply();
    }
}
