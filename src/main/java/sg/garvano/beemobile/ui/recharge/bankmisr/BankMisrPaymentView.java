package sg.garvano.beemobile.ui.recharge.bankmisr;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The Banque Misr payment screen as its view model sees it.
 */
public interface BankMisrPaymentView extends BaseView {

    <V> void showMessage(V message);

    void goBack();

    void showLoading();

    /**
     * The view model calls this on both outcomes, pairing it with showLoading.
     */
    void hideProgress();

    void postPaymentRequest();
}
