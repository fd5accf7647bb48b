// Stand-in for the AppMetrica SDK's config (the real SDK needs some twenty Google-hosted modules and
// background services that do not run under Robolectric): holds the API key.
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    public final String apiKey;

    private AppMetricaConfig(String apiKey) { this.apiKey = apiKey; }

    public static Builder newConfigBuilder(String apiKey) { return new Builder(apiKey); }

    public static final class Builder {
        private final String apiKey;
        Builder(String apiKey) { this.apiKey = apiKey; }
        public AppMetricaConfig build() { return new AppMetricaConfig(apiKey); }
    }
}
