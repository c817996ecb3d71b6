package sg.garvano.beemobile.ui.recharge.bank;

import androidx.navigation.NavDirections;

import sg.garvano.beemobile.ui.payment.found.PaymentFundsDirections;

/**
 * Arguments of the actions that leave the bank card recharge.
 */
public class RechargeBankCardFragmentDirections {

    private RechargeBankCardFragmentDirections() {
    }

    /** The add-card screen (the same action as the payment methods' actionBankCardAdd). */
    public static NavDirections addCard(boolean payment, String token) {
        // Delegates, so both screens navigate with the same arguments; a change to one changes the
        // other.
        return PaymentFundsDirections.actionBankCardAdd(payment, token);
    }
}
