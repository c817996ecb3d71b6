package sg.garvano.beemobile.ui.terms;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the terms screen; start() sets up its toolbar.
 */
public class TermsViewModel extends BaseViewModel<TermsView> {

    /**
     * Empty: all its behaviour comes from BaseViewModel.
     */
    @Inject
    public TermsViewModel() {
    }
}
