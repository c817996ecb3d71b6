package sg.garvano.beemobile.ui.recharge;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The recharge options screen as its view model sees it.
 */
public interface RechargeView extends BaseView {

    <V> void showMessage(V message);

    /**
     * openBalance calls this on both success and failure.
     */
    void hideLoading();
}
