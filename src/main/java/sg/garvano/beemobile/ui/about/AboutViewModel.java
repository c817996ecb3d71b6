package sg.garvano.beemobile.ui.about;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the about screen; start() sets up its toolbar.
 */
public class AboutViewModel extends BaseViewModel<AboutView> {

    @Inject
    public AboutViewModel() {
    }
}
