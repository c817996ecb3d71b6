/*
 * Sends the payment order to the repository while the screen shows loading. On success the
 * progress is hidden and the screen posts the payment request. On failure the progress is hidden,
 * the message is shown and the screen goes back.
 */
package sg.garvano.beemobile.ui.recharge.bankmisr;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.BankMisrPayment;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Orders the payment at Banque Misr (its order id and page) for the screen to post.
 */
public class BankMisrPaymentViewModel extends BaseViewModel<BankMisrPaymentView> {
    private final Repository repository;

    @Inject
    public BankMisrPaymentViewModel(Repository repository) {
        this.repository = repository;
    }

    public void requestPayment(BankMisrPayment payment) {
        getView().showLoading();
        getCompositeDisposable().add(request(() -> repository.orderBankMisrPayment(payment), order -> {
            getView().hideProgress();
            getView().postPaymentRequest();
        }, message -> {
            getView().hideProgress();
            getView().showMessage(message);
            // Going back after the message means a failed order is not retried from this screen.
            getView().goBack();
        }));
    }
}
