package sg.garvano.beemobile.ui.history.filter;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The history filter screen as its view model sees it.
 */
public interface HistoryFilterView extends BaseView {
}
