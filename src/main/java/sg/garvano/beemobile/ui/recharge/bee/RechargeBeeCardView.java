package sg.garvano.beemobile.ui.recharge.bee;

import sg.garvano.beemobile.data.model.beans.BeeCardDetails;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The Bee card recharge screen as its view model sees it.
 */
public interface RechargeBeeCardView extends BaseView {

    <V> void showMessage(V message);

    void goBack();

    void showLoading();

    void hideProgress();

    /**
     * Re-enabled after every redeem answer, success or failure, so the card can be submitted
     * again.
     */
    void setSubmitEnabled(Boolean flag);

    void showCardDetails(BeeCardDetails beeCardDetails);
}
