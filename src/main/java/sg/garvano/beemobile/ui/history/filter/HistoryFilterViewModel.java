package sg.garvano.beemobile.ui.history.filter;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * View model of the history filter screen; start() sets up its toolbar.
 */
public class HistoryFilterViewModel extends BaseViewModel<HistoryFilterView> {

    /**
     * No work of its own; the base start() calls the view's init().
     */
    @Inject
    public HistoryFilterViewModel() {
    }
}
