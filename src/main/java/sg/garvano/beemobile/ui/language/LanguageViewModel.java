/*
 * Injectable view model for the language screen; its only action, loadLanguage, calls the base
 * class's start() and keeps no state of its own.
 */
package sg.garvano.beemobile.ui.language;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the language screen.
 */
public class LanguageViewModel extends BaseViewModel<LanguageView> {
    @Inject
    public LanguageViewModel() {
    }

    public void loadLanguage() {
        start();
    }
}
