package sg.garvano.beemobile.ui.bankcard.add;

import android.os.Bundle;

/**
 * Arguments of the add-card screen: whether a payment screen asked for the card (its result goes
 * back through PaymentSelectionViewModel), and the token of the card it replaces ("" for none).
 */
public class BankCardAddArgs {
    private final Bundle bundle;

    private BankCardAddArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public static BankCardAddArgs fromBundle(Bundle bundle) {
        // A null bundle reads as no arguments: not a payment, and token "".
        return new BankCardAddArgs(bundle == null ? new Bundle() : bundle);
    }

    /** The arguments as a bundle, under the keys the getters read. */
    public static Bundle of(boolean payment, String token) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("payment", payment);
        bundle.putString("token", token);
        return bundle;
    }

    public boolean isPayment() {
        return bundle.getBoolean("payment");
    }

    public String getToken() {
        // Also returns "" when the key holds null, as of(payment, null) stores.
        return bundle.getString("token", "");
    }
}
