/*
 * Gathers the arguments for the make-payment action: actionMakePayment returns a fresh builder
 * whose setters each put one key into its Bundle and return the builder for chaining, and
 * getArguments hands that Bundle out.
 */
package sg.garvano.beemobile.ui.home;

import android.os.Bundle;

/**
 * Arguments of the actions that leave the home screen.
 */
public class HomeFragmentDirections {

    private HomeFragmentDirections() {
    }

    public static PaymentBuilder actionMakePayment() {
        return new PaymentBuilder();
    }

    /** Arguments of actionMakePayment. */
    public static class PaymentBuilder {
        private final Bundle arguments = new Bundle();

        public PaymentBuilder setServiceId(long serviceId) {
            arguments.putLong("serviceId", serviceId);
            return this;
        }

        public PaymentBuilder setSavedPaymentId(long savedPaymentId) {
            arguments.putLong("savedPaymentId", savedPaymentId);
            return this;
        }

        public PaymentBuilder setFromSaved(boolean fromSaved) {
            arguments.putBoolean("fromSaved", fromSaved);
            return this;
        }

        public PaymentBuilder setSelectService(boolean selectService) {
            arguments.putBoolean("selectService", selectService);
            return this;
        }

        /**
         * The Bundle itself is returned, so setters called afterwards still change it, and a key
         * never set stays absent.
         */
        public Bundle getArguments() {
            return arguments;
        }
    }
}
