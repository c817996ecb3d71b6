package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play services' SmsRetrieverClient: starting the retriever always succeeds. */
public class SmsRetrieverClient {

    public Task<Void> startSmsRetriever() {
        // The task is already complete here, while in Play services it completes later.
        return Task.forResult(null);
    }
}
