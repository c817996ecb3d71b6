package sg.garvano.beemobile.ui.alert;

import android.os.Bundle;

/**
 * Arguments of the actions that leave the alerts: a message (under the names the message screen
 * reads) and a payment (under the names of the home screen's actionMakePayment).
 */
public class AlertDirections {

    private AlertDirections() {
    }

    /**
     * Takes body, date, id, title, sender in that order. All are strings, so swapping two still
     * compiles.
     */
    public static Builder message(String body, String date, String id, String title, String sender) {
        Builder builder = new Builder();
        builder.arguments.putString("body", body);
        builder.arguments.putString("date", date);
        builder.arguments.putString("id", id);
        builder.arguments.putString("subject", title);
        builder.arguments.putString("senderName", sender);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle arguments = new Bundle();

        public Builder setPaymentAmount(long amount) {
            arguments.putLong("paymentAmount", amount);
            return this;
        }

        public Builder setSavedPaymentId(long savedPaymentId) {
            arguments.putLong("savedPaymentId", savedPaymentId);
            // "fromSaved" is only ever written here, together with the saved payment id; without
            // this call it is absent.
            arguments.putBoolean("fromSaved", true);
            return this;
        }

        public Builder setServiceId(long serviceId) {
            arguments.putLong("serviceId", serviceId);
            return this;
        }

        /**
         * Returns the live bundle, so setter calls made after build() still change it.
         */
        public Bundle build() {
            return arguments;
        }
    }
}
