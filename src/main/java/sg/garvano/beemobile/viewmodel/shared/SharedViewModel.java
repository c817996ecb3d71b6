package sg.garvano.beemobile.viewmodel.shared;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import sg.garvano.beemobile.data.model.beans.HistoryFilter;

/**
 * Shared by the history screens of one activity: the filter the list is loaded with, set by the
 * filter screen.
 */
public class SharedViewModel extends ViewModel {
    /**
     * The filter is null until the filter screen first sets it.
     */
    private final MutableLiveData<HistoryFilter> filter = new MutableLiveData<>();

    public LiveData<HistoryFilter> getFilter() {
        return filter;
    }

    public void setFilter(HistoryFilter filter) {
        // setValue must run on the main thread. Observers get the new filter, and a later observer
        // gets the latest one.
        this.filter.setValue(filter);
    }
}
