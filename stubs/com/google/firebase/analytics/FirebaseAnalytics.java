// Stand-in for Firebase Analytics (needs Play services and Google's servers, neither of which is here): keeps the
// events it is given in memory; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    public final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    /**
     * Only the name is kept; Firebase also records params.
     */
    public void logEvent(String name, Bundle params) { events.add(name); }
}
