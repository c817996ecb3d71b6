package sg.garvano.beemobile.ui.recharge.payment;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The pay-by-card screen as its view model sees it.
 */
public interface RechargeForPaymentView extends BaseView {

    <V> void showMessage(V message);

    void showLoading();

    void hideLoading();

    /**
     * Called only after hideLoading, once the gateway form has arrived.
     */
    void postPaymentForm();
}
