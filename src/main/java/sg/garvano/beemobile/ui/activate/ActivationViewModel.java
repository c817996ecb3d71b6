package sg.garvano.beemobile.ui.activate;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseView;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the activation screen: the code goes on to the new password screen, which sends it.
 */
public class ActivationViewModel extends BaseViewModel<BaseView> {

    @Inject
    public ActivationViewModel() {
    }
}
