/*
 * Builds the NavDirections for leaving the payment methods screen, one factory per target. Each
 * pairs a navigation action id with an argument Bundle through the shared directions helper.
 */
package sg.garvano.beemobile.ui.payment.found;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.ui.bankcard.add.BankCardAddArgs;

/**
 * Arguments of the actions that leave the payment methods.
 */
public class PaymentFundsDirections {

    private PaymentFundsDirections() {
    }

    /** The add-card screen: payment, and the token of the card replaced ("" for none). */
    public static NavDirections actionBankCardAdd(boolean payment, String token) {
        // The Bundle is built by BankCardAddArgs.of, so the argument keys are defined there and
        // not in this class.
        return directions(R.id.actionBankCardAdd, BankCardAddArgs.of(payment, token));
    }

    public static NavDirections actionBankCardDetails(BankCard card) {
        // The card is stored under the key "card" as a Parcelable.
        Bundle arguments = new Bundle();
        arguments.putParcelable("card", card);
        return directions(R.id.actionBankCardDetails, arguments);
    }

    /**
     * The anonymous NavDirections returns the given id and the given Bundle itself, so changes
     * made to that Bundle before navigating still take effect.
     */
    static NavDirections directions(int actionId, Bundle arguments) {
        return new NavDirections() {
            @Override
            public int getActionId() {
                return actionId;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
