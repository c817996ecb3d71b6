package sg.garvano.beemobile.ui.pin.create;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the PIN creation screen; start() sets up its toolbar.
 */
public class PinCreateViewModel extends BaseViewModel<PinCreateView> {
    /**
     * Takes no dependencies; all its behaviour comes from BaseViewModel.
     */
    @Inject
    public PinCreateViewModel() {
    }
}
