package sg.garvano.beemobile.ui.alert;

import java.util.Date;

import sg.garvano.beemobile.data.model.beans.Payment;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The alerts screen as its view model drives it.
 */
public interface AlertView extends BaseView {

    <V> void showMessage(V message);

    void showLoading();

    void hideLoading();

    /**
     * id is the one given to openMessage. The other values come from the server's reply.
     */
    void navigateToMessage(String id, String title, String sender, String body, Date date);

    void navigateToPayment(Payment payment);
}
