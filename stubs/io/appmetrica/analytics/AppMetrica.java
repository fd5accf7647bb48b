// Stand-in for the AppMetrica analytics SDK (see AppMetricaConfig): remembers the activation and the events
// reported after it, in memory; nothing is sent anywhere.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppMetrica {
    private static AppMetricaConfig config;
    public static final List<String> events = new ArrayList<>();

    private AppMetrica() {}

    public static void activate(Context context, AppMetricaConfig appMetricaConfig) { config = appMetricaConfig; }

    public static void enableActivityAutoTracking(Application application) {}

    public static void reportEvent(String name, Map<String, Object> params) {
        if (config != null) events.add(name);
    }

    public static void reportEvent(String name) { reportEvent(name, null); }
}
