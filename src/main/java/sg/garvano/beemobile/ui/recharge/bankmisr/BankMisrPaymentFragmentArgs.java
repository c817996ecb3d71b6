package sg.garvano.beemobile.ui.recharge.bankmisr;

import android.os.Bundle;

/**
 * Arguments of the Banque Misr payment: amount, service, mobile number, whether a card pays (or
 * the balance), the auth token (balance) or saved card's token (card; "" for a new card), and the
 * code the gateway is sent.
 */
public class BankMisrPaymentFragmentArgs {
    private final Bundle bundle;

    private BankMisrPaymentFragmentArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public static BankMisrPaymentFragmentArgs fromBundle(Bundle bundle) {
        return new BankMisrPaymentFragmentArgs(bundle);
    }

    public String getAmount() {
        // No default: null when absent.
        return bundle.getString("amount");
    }

    public long getServiceId() {
        // 0 when absent.
        return bundle.getLong("serviceId");
    }

    public String getMobileNumber() {
        return bundle.getString("mobileNumber");
    }

    public boolean isCardPayment() {
        return bundle.getBoolean("cardPayment");
    }

    public String getAuthToken() {
        // Gives "" rather than null when the key is missing.
        return bundle.getString("authToken", "");
    }

    public String getCardToken() {
        // A missing token reads as "", the same as a new card.
        return bundle.getString("cardToken", "");
    }

    public String getCode() {
        return bundle.getString("code", "");
    }
}
