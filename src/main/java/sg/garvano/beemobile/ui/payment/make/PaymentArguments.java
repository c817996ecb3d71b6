package sg.garvano.beemobile.ui.payment.make;

import android.os.Bundle;

/**
 * Arguments of the payment screen, under the keys its senders write (home, alerts, saved
 * payments): saveAllowed opens it to save a payment, newPayment saves each as a new one,
 * savedPaymentId loads a saved payment (fromSaved or payNow prefill it, editMode edits it).
 */
public class PaymentArguments {
    private final Bundle args;

    private PaymentArguments(Bundle args) {
        // A null bundle reads as empty, so every getter returns false, 0 or null instead of
        // failing.
        this.args = args != null ? args : new Bundle();
    }

    public static PaymentArguments fromBundle(Bundle bundle) {
        return new PaymentArguments(bundle);
    }

    public boolean isManageMode() {
        return args.getBoolean("saveAllowed");
    }

    public boolean isNewRequest() {
        return args.getBoolean("newPayment");
    }

    /** A saved payment is open, so the manage button edits it. */
    public boolean isEditable() {
        // An absent savedPaymentId reads as 0, so only a positive id counts as an open saved
        // payment.
        return getSavedPaymentId() > 0;
    }

    public boolean isEdit() {
        return args.getBoolean("editMode");
    }

    public long getServiceId() {
        return args.getLong("serviceId");
    }

    public long getProviderId() {
        return args.getLong("providerId");
    }

    public String getServiceCode() {
        return args.getString("serviceCode");
    }

    public long getSavedPaymentId() {
        return args.getLong("savedPaymentId");
    }

    public boolean isPrefill() {
        // Either flag asks for prefill; both read false when their keys are absent.
        return args.getBoolean("fromSaved") || args.getBoolean("payNow");
    }
}
