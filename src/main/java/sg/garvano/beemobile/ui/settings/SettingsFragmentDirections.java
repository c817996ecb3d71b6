/*
 * Builds the argument bundle for the trusted contact action, one setter at a time.
 */
package sg.garvano.beemobile.ui.settings;

import android.os.Bundle;

/**
 * Arguments of the settings screen's actions.
 */
public final class SettingsFragmentDirections {

    private SettingsFragmentDirections() {
    }

    public static ActionTrustedContact actionTrustedContact() {
        return new ActionTrustedContact();
    }

    public static final class ActionTrustedContact {
        private final Bundle arguments = new Bundle();

        /**
         * Returns the same builder so calls can chain. If this is never called, the bundle has no
         * "fromSettings", which TrustedContactArgs reads as false.
         */
        public ActionTrustedContact setFromSettings(boolean fromSettings) {
            arguments.putBoolean("fromSettings", fromSettings);
            return this;
        }

        public Bundle getArguments() {
            return arguments;
        }
    }
}
