package sg.garvano.beemobile.ui.payment.found;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The payment methods screen as its view model sees it.
 */
public interface PaymentFundsView extends BaseView {

    <V> void showMessage(V message);

    void onError(String message);

    void retry();

    /**
     * No card is stored when the cards are loaded.
     */
    void onEmptyState();

    void onLoadFailed();
}
