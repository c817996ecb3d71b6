package sg.garvano.beemobile.ui.sign.registr;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseView;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the registration screen, which does its work in the screen itself.
 */
public class RegistrationViewModel extends BaseViewModel<BaseView> {

    /**
     * Typed on BaseView, since the screen needs nothing more.
     */
    @Inject
    public RegistrationViewModel() {
    }
}
