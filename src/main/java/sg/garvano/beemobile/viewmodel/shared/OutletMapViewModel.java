package sg.garvano.beemobile.viewmodel.shared;

import androidx.lifecycle.ViewModel;

/**
 * Shared by the outlet screens of one activity: the filter they search with.
 */
public class OutletMapViewModel extends ViewModel {
    /**
     * The screens change this one filter in place, so each sees the others' changes without
     * observing it.
     */
    private final OutletFilter searchFilter = new OutletFilter();

    public OutletFilter getSearchFilter() {
        return searchFilter;
    }
}
