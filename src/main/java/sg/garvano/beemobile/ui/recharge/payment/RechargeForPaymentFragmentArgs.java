package sg.garvano.beemobile.ui.recharge.payment;

import android.os.Bundle;

/**
 * Arguments of the pay-by-card screen: the amount, the total with the commission, the service
 * and the saved card's token ("" for a new card).
 */
public class RechargeForPaymentFragmentArgs {
    private final Bundle bundle;

    private RechargeForPaymentFragmentArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public static RechargeForPaymentFragmentArgs fromBundle(Bundle bundle) {
        return new RechargeForPaymentFragmentArgs(bundle);
    }

    public String getAmount() {
        // The amounts stay strings, null when absent.
        return bundle.getString("amount");
    }

    public String getTotalAmount() {
        return bundle.getString("totalAmount");
    }

    public long getServiceId() {
        return bundle.getLong("serviceId");
    }

    public String getToken() {
        // A missing token reads as "", the same as a new card.
        return bundle.getString("token", "");
    }
}
