package sg.garvano.beemobile.ui.activate.deactivate;

import sg.garvano.beemobile.data.model.beans.BeeCard;
import sg.garvano.beemobile.utils.result.ResultData;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The deactivation screen as its view model sees it.
 */
public interface DeactivateView extends BaseView {

    /**
     * Called on success only. A failed deactivation ends in hideLoading with no call here.
     */
    void showDeactivationResult(ResultData<BeeCard> result);

    <V> void showMessage(V message);

    void showLoading();

    void hideLoading();
}
