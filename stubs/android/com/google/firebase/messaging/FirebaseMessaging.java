package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/**
 * Stands in for Firebase Cloud Messaging's FirebaseMessaging: the current registration token,
 * the last one handed to FirebaseMessagingService.onNewToken.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Fails until onNewToken runs, whereas Firebase fetches a token itself.
        return token == null ? Task.forException(new IllegalStateException("No token yet")) : Task.forResult(token);
    }
}
