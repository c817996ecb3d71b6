package sg.garvano.beemobile.ui.recharge.bee;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Redeems a prepaid Bee card on the balance (with the captcha once the server asks for one) and
 * keeps the stored balance up to date.
 */
public class RechargeBeeCardViewModel extends BaseViewModel<RechargeBeeCardView> {
    private final Repository repository;

    @Inject
    public RechargeBeeCardViewModel(Repository repository) {
        this.repository = repository;
    }

    public void submitCard(String cardId, boolean captchaShown, String captcha) {
        getView().showLoading();
        // The captcha is sent only while the screen shows it; otherwise null goes, even if the
        // field holds text.
        getCompositeDisposable().add(request(() -> repository.redeemBeeCard(cardId, captchaShown ? captcha : null), details -> {
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            getView().showCardDetails(details);
        }, message -> {
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            getView().showMessage(message);
        }));
    }

    /** Stores the balance from the server; asked from the menu, also shows it. */
    public void updateBalance(boolean recharged) {
        getCompositeDisposable().add(request(repository::refreshBalance, balance -> {
            // After a recharge the balance is only stored; asked from the menu it is also shown. A
            // failure shows its message in both cases.
            if (!recharged) {
                getView().showMessage(AppPrefs.getBalanceTitle());
            }
        }, message -> getView().showMessage(message)));
    }
}
