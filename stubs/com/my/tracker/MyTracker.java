// Stand-in for the MyTracker analytics SDK (not served by Maven Central): keeps the tracker key and the events
// it is given in memory, so the app's analytics calls run; nothing is sent anywhere.
package com.my.tracker;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MyTracker {
    private static String trackerId;
    public static final List<String> events = new ArrayList<>();

    private MyTracker() {}

    public static void initTracker(String id, Application application) { trackerId = id; }

    public static void trackEvent(String name, Map<String, String> params) {
        // Only the name is kept; MyTracker also reports params.
        if (trackerId != null) events.add(name);
    }
}
