package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): a run
 * delivers a data message by calling onMessageReceived, a new token by calling onNewToken.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    /** Keeps the token as the current one, which FirebaseMessaging.getToken() gives back. */
    public void onNewToken(String token) {
        FirebaseMessaging.getInstance().token = token;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
