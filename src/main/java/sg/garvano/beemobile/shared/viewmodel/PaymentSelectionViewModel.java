package sg.garvano.beemobile.shared.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped result of choosing or adding a card, read when the asking screen resumes.
 * One name each: success (also paymentSuccess/isNewCard; null = nothing pending, cleared with
 * setSuccess(null), also setPaymentSuccess/setPendingCard), cardToken (also token/newCardToken/
 * selectedToken/defaultToken), message (also errorMessage/statusMessage/fallbackError).
 */
public class PaymentSelectionViewModel extends ViewModel {
    /**
     * Boxed so a cleared result differs from a failed one. Unboxing it while null throws
     * NullPointerException.
     */
    private Boolean success;
    private String cardToken;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
