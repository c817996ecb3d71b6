/*
 * Contract between the payment screen and its presenter: selecting a service, provider, service
 * code or saved payment loads the service, after which the view reads the parameters and amounts,
 * sends an inquiry or a payment, and saves the managed payment.
 */
package sg.garvano.beemobile.ui.payment.make;

import java.math.BigDecimal;
import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.PaymentRequest;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.data.model.beans.ServiceParamIn;

/**
 * What the payment screen asks of its presenter: the service and its parameters, the amounts,
 * the saved payment being managed, and the requests to the server.
 */
public interface PaymentPresenter {
    /**
     * True for an inquiry-type service until a bill is received; selecting a service clears the
     * bill again.
     */
    boolean isInquiry();

    /** Sends the bill inquiry. */
    void sendInquiry();

    void payWithBalance();

    void sendRequest(PaymentRequest request);

    /**
     * Sends the last request again, if one was sent since resetPayment.
     */
    void retryPayment();

    ServiceBean getService();

    List<ServiceParamIn> getParams();

    BigDecimal getAmount();

    BigDecimal getTotal();

    BigDecimal getCommission();

    BigDecimal getCardFee();

    BigDecimal getCommissionRate();

    CharSequence getCommissionLabel();

    void updateAmount(String text);

    boolean isManaging();

    void setManaging(boolean managing);

    void setNewRequest(boolean newRequest);

    Payment getPayment();

    void setPayment(Payment payment);

    boolean needsNewPayment();

    void savePayment(String title);

    ServiceParamIn getCustomAmount();

    boolean isPrefillEnabled();

    boolean hasOrder();

    Order getOrder();

    void selectFundSource(String token);

    void selectService(long serviceId);

    void selectProvider(long providerId);

    void selectServiceCode(String serviceCode);

    void selectPayment(long paymentId, boolean prefill);

    /**
     * Stops pending requests; resume reloads the service details if they were not loaded yet.
     */
    void pause();

    void resume();

    void resetPayment();

    void setAuthToken(String authToken);
}
