/*
 * Fetches history in pages of PAGE_SIZE rows by keyset paging: each request asks for the rows
 * after lastReference, the reference of the last row received. The loading flag allows one request
 * at a time and drops calls made meanwhile; a filter change cancels pending work and resets both.
 */
package sg.garvano.beemobile.ui.history.list;

import javax.inject.Inject;

import sg.garvano.bee.customer.grpc.Direction;
import sg.garvano.bee.customer.grpc.HistoryListRequest;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.HistoryFilter;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.response.Resource;

/**
 * Loads the history a page at a time: each page starts after the last row loaded, and a changed
 * filter starts again from the top. One page is loaded at a time.
 */
public class HistoryListViewModel extends BaseViewModel<HistoryListView> {
    static final int PAGE_SIZE = 10;

    private final Repository repository;
    private String lastReference = "";
    private boolean loading;

    @Inject
    public HistoryListViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadHistory(boolean filterChanged, HistoryFilter filter, int page) {
        // Clearing the composite drops a page still under way so it cannot arrive under the new
        // filter; loading is reset as well, or the new first page would be skipped.
        if (filterChanged) {
            getCompositeDisposable().clear();
            lastReference = "";
            loading = false;
        }
        if (loading) {
            return;
        }
        loading = true;
        // Only the first page shows the loading indicator, yet hideLoading is called after every
        // page.
        if (page == 1) {
            getView().showLoading();
        }
        // The enums are matched by name, so each HistoryRange and HistoryType constant needs a
        // same-named FilterRange and Direction constant, or valueOf throws; a missing date is sent
        // as an empty string.
        HistoryListRequest request = HistoryListRequest.newBuilder()
                .setFilterRange(HistoryListRequest.FilterRange.valueOf(filter.getRange().name()).getNumber())
                .setDirection(Direction.valueOf(filter.getType().name()))
                .setFromDate(filter.getFrom() == null ? "" : filter.getFrom())
                .setToDate(filter.getTo() == null ? "" : filter.getTo())
                .setLimit(PAGE_SIZE)
                .setStartAfter(lastReference)
                .build();
        getCompositeDisposable().add(request(() -> repository.loadHistory(request), history -> {
            loading = false;
            getView().hideLoading();
            // An empty page leaves lastReference unchanged, so asking again repeats the same
            // request.
            if (!history.getItems().isEmpty()) {
                lastReference = history.getItems().get(history.getItems().size() - 1).getReference();
            }
            getView().onHistoryLoaded(new Resource<>(true, history, null));
        }, message -> {
            loading = false;
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
