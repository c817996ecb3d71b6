package sg.garvano.beemobile.ui.history.list;

import sg.garvano.beemobile.data.model.beans.HistoryListItem;
import sg.garvano.beemobile.ui.base.BaseView;
import sg.garvano.beemobile.utils.PageIterator;
import sg.garvano.beemobile.utils.response.Resource;

/**
 * The history list as its view model sees it.
 */
public interface HistoryListView extends BaseView {

    <V> void showMessage(V message);

    /** A first page is being loaded. */
    void showLoading();

    /** A load has ended. */
    void hideLoading();

    /**
     * Called only on success, with Resource(true, page, null). Failures go to showMessage instead.
     */
    void onHistoryLoaded(Resource<PageIterator<HistoryListItem>> response);
}
