/*
 * Requests the card payment's gateway form for the chosen card while loading shows. Loading is
 * hidden first on both outcomes. Success has the screen post the form, and failure shows the
 * message.
 */
package sg.garvano.beemobile.ui.recharge.payment;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Gets the gateway form of a service payment by card for the screen to post.
 */
public class RechargeForPaymentViewModel extends BaseViewModel<RechargeForPaymentView> {
    private final Repository repository;

    @Inject
    public RechargeForPaymentViewModel(Repository repository) {
        this.repository = repository;
    }

    public void startPayment(CreditCard creditCard) {
        getView().showLoading();
        // This path, unlike the "recharge/form" that the bank card recharge uses, asks for the
        // form of a service payment.
        getCompositeDisposable().add(request(() -> repository.openGatewayForm("payments/card/form", creditCard), form -> {
            getView().hideLoading();
            getView().postPaymentForm();
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
