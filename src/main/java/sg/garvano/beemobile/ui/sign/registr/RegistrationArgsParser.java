package sg.garvano.beemobile.ui.sign.registr;

import android.os.Bundle;

/**
 * Arguments of the registration screen: the phone typed on the login screen, under "phone".
 */
public class RegistrationArgsParser {
    private final String phone;

    private RegistrationArgsParser(String phone) {
        this.phone = phone;
    }

    public static RegistrationArgsParser fromBundle(Bundle bundle) {
        // Throws on a null bundle; a missing phone gives null.
        return new RegistrationArgsParser(bundle.getString("phone"));
    }

    public String getPhone() {
        return phone;
    }
}
