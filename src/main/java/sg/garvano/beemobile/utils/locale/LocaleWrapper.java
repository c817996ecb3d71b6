/*
 * Stores the chosen language in AppPrefs and builds contexts whose configuration carries its
 * locale; each wrap reads the stored choice anew, so contexts wrapped before a change keep the old
 * locale.
 */
package sg.garvano.beemobile.utils.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * The app's language: stores the choice and gives contexts in its locale (the system's for
 * Languages.system).
 */
public final class LocaleWrapper {

    private LocaleWrapper() {
    }

    public static void setLanguage(Languages language) {
        AppPrefs.setLanguage(language);
    }

    public static Context wrap(Context base) {
        Languages language = AppPrefs.getLanguage();
        // Languages.system takes the device locale from the system resources; for any other
        // constant the enum name is used as the language code, so en gives new Locale("en").
        Locale locale = language == Languages.system
                ? Resources.getSystem().getConfiguration().locale : new Locale(language.name());
        // This also changes formatting that relies on the JVM default locale.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Right-to-left locales therefore mirror layouts.
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }
}
