// Stand-in for Play services' SmsRetriever: this device has no Play services, so starting the retriever fails
// (its task fails at once) and no SMS is ever handed to the app.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }

    public static final class SmsRetrieverClient {
        public Task<Void> startSmsRetriever() {
            return new Task<>(null, new IllegalStateException("Google Play services are not available on this device"));
        }
    }
}
