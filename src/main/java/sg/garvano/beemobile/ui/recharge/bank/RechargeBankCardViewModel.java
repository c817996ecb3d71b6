package sg.garvano.beemobile.ui.recharge.bank;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * A bank card recharge: the limits the amount must keep, the card chosen, and the gateway form
 * of the recharge for the screen to post; the balance title after it.
 */
public class RechargeBankCardViewModel extends BaseViewModel<RechargeBankCardView> {
    private final Repository repository;

    @Inject
    public RechargeBankCardViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadData() {
        start();
        getView().showLoading();
        // Limits and balance load side by side. The loader is hidden by the limits answer or by
        // either request's failure, never by a successful balance answer.
        getCompositeDisposable().add(request(repository::loadRechargeLimits, limits -> {
            getView().hideLoading();
            getView().showLimits(limits);
            getView().setAmountWatcherEnabled(true);
        }, this::fail));
        getCompositeDisposable().add(request(repository::refreshBalance, balance -> getView().updateBalanceTitle(), this::fail));
    }

    public void submitPayment(CreditCard creditCard) {
        getView().showLoading();
        // The "recharge/form" path selects the recharge form; the service payment makes the same
        // call with "payments/card/form".
        getCompositeDisposable().add(request(() -> repository.openGatewayForm("recharge/form", creditCard), form -> {
            getView().hideLoading();
            getView().postPaymentForm();
        }, this::fail));
    }

    /** A saved card chosen: it becomes the recharge's default card. */
    public void selectCard(String token) {
        // Kept in AppPrefs, so the choice outlives this screen.
        AppPrefs.setFundToken(token);
    }

    /** The card chosen on the add-card screen, or none. */
    public void selectCardToken(String token) {
        // Null means the add-card screen handed back no card, and the view clears its token.
        if (token == null) {
            getView().resetCardToken();
        } else {
            selectCard(token);
        }
    }

    public void openBalance() {
        getCompositeDisposable().add(request(repository::refreshBalance, balance -> {
            getView().updateBalanceTitle();
            getView().showMessage(AppPrefs.getBalanceTitle());
        }, this::fail));
    }

    /**
     * The failure path of every request here: the loader is hidden first, then the message is
     * shown.
     */
    private void fail(String message) {
        getView().hideLoading();
        getView().showMessage(message);
    }
}
