/*
 * Receives SMS Retriever broadcasts and passes an activation PIN or a timeout to a registered
 * listener. On success it reads only the first line of the message, checks case-insensitively that
 * it contains the app's activation text, and strips every non-digit to form the PIN. The listener
 * must be set through setListener before the broadcast arrives, or the result is dropped.
 */
package sg.garvano.beemobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;

public class BeeSMSBroadcastReceiver extends BroadcastReceiver {
    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BeeSMSBroadcastReceiver", "onReceive");

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Log.d("BeeSMSBroadcastReceiver", "receive");
            if (listener == null)
                return;

            Bundle extras = intent.getExtras();

            if (extras == null)
                return;

            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            if (status == null)
                return;
            Log.d("BeeSMSBroadcastReceiver", "status: " + status.getStatusCode());
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:

                    // A missing or empty message is ignored; status codes other than success and
                    // timeout make no call.
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (message == null || message.length() <= 0)
                        return;
                    Log.d("BeeSMSBroadcastReceiver", "message received");
                    String[] lines = message.split("\\r?\\n");
                    String withPin = lines[0];
                    if (withPin.toUpperCase().contains(App.getInstance().getString(R.string.activationSmsContent).toUpperCase())) {
                        // For example, a first line ending in "code 12-34" gives "1234"; a line
                        // with no digits gives an empty string, which is still passed on.
                        String pin = withPin.replaceAll("\\D+", "");
                        listener.onSmsReceived(pin);
                    }

                    break;
                case CommonStatusCodes.TIMEOUT:
                    if (listener != null)
                        listener.onTimeout();
                    break;
            }
        }
    }

    public interface SmsListener {
        void onTimeout();

        void onSmsReceived(String code);
    }
}
