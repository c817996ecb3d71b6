/*
 * Reads the "fromSettings" flag out of the navigation bundle once and keeps it.
 */
package sg.garvano.beemobile.ui.trusted;

import android.os.Bundle;

/**
 * Arguments of the trusted contact screen: whether Settings opened it.
 */
public final class TrustedContactArgs {
    private final boolean fromSettings;

    private TrustedContactArgs(boolean fromSettings) {
        this.fromSettings = fromSettings;
    }

    public static TrustedContactArgs fromBundle(Bundle bundle) {
        // A null bundle or a missing key both give false. The flag is true just when the bundle
        // holds true under that key.
        return new TrustedContactArgs(bundle != null && bundle.getBoolean("fromSettings"));
    }

    public boolean getFromSettings() {
        return fromSettings;
    }
}
