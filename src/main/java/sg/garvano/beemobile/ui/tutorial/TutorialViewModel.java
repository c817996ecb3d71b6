package sg.garvano.beemobile.ui.tutorial;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the tutorial; the pages themselves are kept by the fragment.
 */
public class TutorialViewModel extends BaseViewModel<TutorialFragment> {

    /**
     * Injectable no-argument constructor; this view model holds no state.
     */
    @Inject
    public TutorialViewModel() {
    }
}
