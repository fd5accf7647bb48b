// Stand-in for Firebase Cloud Messaging (needs Play services and Google's servers, neither of which is here):
// the push token request fails, as it does on a device without Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public Task<String> getToken() {
        return new Task<>(null, new java.io.IOException("SERVICE_NOT_AVAILABLE"));
    }

    // The blocking token request, failing like getToken.
    public String blockingGetToken() throws java.io.IOException {
        throw new java.io.IOException("SERVICE_NOT_AVAILABLE");
    }
}
