package sg.garvano.beemobile.ui.recharge.bank;

import sg.garvano.beemobile.data.model.beans.RechargeLimits;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The bank card recharge screen as its view model sees it.
 */
public interface RechargeBankCardView extends BaseView {

    void postPaymentForm();

    <V> void showMessage(V message);

    void showLoading();

    void hideLoading();

    /**
     * loadData turns this on only after showLimits, once the limits are known.
     */
    void setAmountWatcherEnabled(Boolean enabled);

    void showLimits(RechargeLimits limits);

    void updateBalanceTitle();

    void resetCardToken();
}
