package sg.garvano.beemobile.shared.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped result of a payment made outside the payment screen (card form, bank page).
 * One name each: success (null = nothing pending), paymentId (also read as authToken),
 * errorMessage.
 */
public class PaymentResultStore extends ViewModel {
    /**
     * Kept boxed so that "nothing pending" (null) differs from a failure (false).
     */
    private Boolean success;
    private String paymentId;
    private String errorMessage;

    /**
     * May return null; unboxing it to boolean then throws NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
