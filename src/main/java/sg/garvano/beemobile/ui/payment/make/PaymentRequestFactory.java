/*
 * Builds payment requests by setting their fields directly; the CVV variant builds a normal
 * request and adds the CVV, which makes the presenter route it to the bank page instead of the
 * server.
 */
package sg.garvano.beemobile.ui.payment.make;

import sg.garvano.beemobile.data.model.beans.PaymentRequest;

/**
 * Builds the payment requests: from a fund (balance or saved card), or with a CVV.
 */
public final class PaymentRequestFactory {

    private PaymentRequestFactory() {
    }

    public static PaymentRequest buildRequest(String amount, String total, long serviceId, String fundToken,
                                              String cardToken, boolean saveCard) {
        PaymentRequest request = new PaymentRequest();
        request.amount = amount;
        request.total = total;
        request.serviceId = serviceId;
        request.fundToken = fundToken;
        request.cardToken = cardToken;
        request.saveCard = saveCard;
        return request;
    }

    public static PaymentRequest buildRequestWithCvv(String amount, String total, long serviceId, String fundToken,
                                                     String cardNumber, boolean saveCard, String cvv) {
        // The card number passed here is stored in the card token field.
        PaymentRequest request = buildRequest(amount, total, serviceId, fundToken, cardNumber, saveCard);
        request.cvv = cvv;
        return request;
    }
}
