package sg.garvano.beemobile.ui.settings;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * View model of the settings screen: sets up its toolbar and names the language chosen.
 */
public class SettingsViewModel extends BaseViewModel<SettingsView> {

    @Inject
    public SettingsViewModel() {
    }

    public void loadSettings() {
        start();
    }

    public int getLanguageResId() {
        switch (AppPrefs.getLanguage()) {
            case ar:
                return R.string.arabic;
            case system:
                return R.string.systemLanguage;
            // Any language other than ar and system, English included, gets the English label.
            default:
                return R.string.english;
        }
    }
}
