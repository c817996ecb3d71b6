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
        // This file is "profile", apart from AppPrefs' "prefs". A null field removes its key.
        context.getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
                .putString("name", profile.getName())
                .putString("email", profile.getEmail())
                .putString("phone", profile.getPhone())
                .putString("birthday", profile.getBirthday())
                .apply();
    }

    /** The card holder's name as the gateway took it, for the forms that ask it again. */
    public static void saveHolderName(Context context, String holderName) {
        // holderName sits in the same file but updateProfile never touches it, so it survives
        // profile updates.
        context.getSharedPreferences("profile", Context.MODE_PRIVATE).edit().putString("holderName", holderName).apply();
    }
}
