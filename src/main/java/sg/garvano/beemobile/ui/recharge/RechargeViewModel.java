package sg.garvano.beemobile.ui.recharge;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Keeps the stored balance (the toolbar's title) up to date and shows it on request.
 */
public class RechargeViewModel extends BaseViewModel<RechargeView> {
    private final Repository repository;

    @Inject
    public RechargeViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadData() {
        start();
        // Only refreshes the stored balance. The value is dropped and a failure is only logged,
        // since no loading was shown here.
        getCompositeDisposable().add(request(repository::refreshBalance, balance -> { }, message -> App.log(message)));
    }

    /** The balance from the server, shown in a message. */
    public void openBalance() {
        // Shows the title from AppPrefs, not the callback value, so this relies on refreshBalance
        // having stored the new balance already.
        getCompositeDisposable().add(request(repository::refreshBalance, balance -> {
            getView().hideLoading();
            getView().showMessage(AppPrefs.getBalanceTitle());
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
