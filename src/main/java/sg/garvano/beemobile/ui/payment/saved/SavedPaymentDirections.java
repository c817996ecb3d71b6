package sg.garvano.beemobile.ui.payment.saved;

import android.os.Bundle;

/**
 * Arguments of the payment screen opened from the saved payments, under the keys it reads
 * (the payment id goes as savedPaymentId, as from home).
 */
public class SavedPaymentDirections {

    private SavedPaymentDirections() {
    }

    public static ActionMakePayment actionMakePayment() {
        return new ActionMakePayment();
    }

    /** Arguments of actionMakePayment. */
    public static class ActionMakePayment {
        private final Bundle arguments = new Bundle();

        /**
         * Each setter writes under a key that PaymentArguments reads. A flag that is never set is
         * absent and reads as false.
         */
        public ActionMakePayment setEditMode(boolean editMode) {
            arguments.putBoolean("editMode", editMode);
            return this;
        }

        public ActionMakePayment setPaymentId(long paymentId) {
            // Written as savedPaymentId, the same key used from home, so the screen loads this
            // saved payment.
            arguments.putLong("savedPaymentId", paymentId);
            return this;
        }

        public ActionMakePayment setPayNow(boolean payNow) {
            arguments.putBoolean("payNow", payNow);
            return this;
        }

        public ActionMakePayment setNewPayment(boolean newPayment) {
            arguments.putBoolean("newPayment", newPayment);
            return this;
        }

        public ActionMakePayment setSaveAllowed(boolean saveAllowed) {
            arguments.putBoolean("saveAllowed", saveAllowed);
            return this;
        }

        public Bundle getArguments() {
            return arguments;
        }
    }
}
