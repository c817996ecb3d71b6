package sg.garvano.beemobile.ui.outlet.search;

import java.util.List;

import sg.garvano.bee.customer.grpc.IdAndName;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The outlet search screen as its presenter sees it: showLoading and hideLoading show and
 * hide the progress while a list loads.
 */
public interface OutletSearchView extends BaseView {

    <V> void showMessage(V message);

    void showLoading();

    void hideLoading();

    void showRegions(List<IdAndName> regions);

    /**
     * regionChanged is true when the user picked the region.
     */
    void showAreas(List<IdAndName> areas, boolean regionChanged);
}
