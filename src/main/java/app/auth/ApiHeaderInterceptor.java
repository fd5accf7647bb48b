/*
 * Adds a set of headers to each request that passes through it: the API key, a region id when one
 * is stored, a UUID, platform, device type, language, app version and build, and a bearer token
 * when one is present. After the request proceeds, it reads the response's Date header by trying a
 * standard format first and then lazily created fallback formats. It stores the parsed server time
 * and the current device clock in AppSettings.
 */
package app.auth;

import Z8.TimeZones;

import d9.HttpDateFormat;
import d9.HttpDates;

import app.inject.AppComponent;

import com.telvavik.deliveryguru.App;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.utils.AppSettings;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiHeaderInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException
    {
        // header() replaces any header of the same name already on the original request, so these
        // values win over ones the caller set.
        Request.Builder builder = chain.request().newBuilder();
        App app = App.instance;

        String apiKey = app.getString(R.string.app_api_key);
        builder.header("X-API-KEY", apiKey);

        // The region header is sent only once a REGION_ID preference exists; the id itself comes
        // from the region component, not from that preference.
        if (AppSettings.INSTANCE.getPreferences().contains("REGION_ID"))
        {
            // Concatenation turns the id into its decimal text, e.g. 5 becomes "5".
            String regionId = "" + ((AppComponent) app.getAppComponent()).getRegionComponent().getId();
            builder.header("X-Region-ID", regionId);
        }

        String uuid = AppSettings.INSTANCE.getOrCreateUuid();
        builder.header("X-User-UUID", uuid);

        builder.header("X-Platform", "android");

        boolean isTablet = app.getResources().getBoolean(R.bool.is_tablet);
        // The value follows the is_tablet boolean resource, so it depends on which resource set
        // the device loads.
        builder.header("X-Device-Type", isTablet ? "tablet" : "phone");

        builder.header("X-Language", app.language);

        builder.header("X-App-Version", "2.20.0");
        builder.header("X-App-Build", "7002");

        AppSettings settings = AppSettings.INSTANCE;

        // Authorization is left out while the auth token is empty. Otherwise it is
        // "Bearer " plus the token, e.g. "Bearer abc".
        if (!settings.getAuthToken().isEmpty())
        {
            String token = settings.getAuthToken();
            String authHeader = "Bearer " + token;
            builder.header("Authorization", authHeader);
        }

        // An IOException from proceed propagates, and then neither time is recorded.
        Response response = chain.proceed(builder.build());
        String dateHeader = response.header("Date");

        Date serverDate = null;

        if (dateHeader != null)
        {
            HttpDateFormat format = HttpDates.STANDARD_DATE_FORMAT;

            // An empty Date header yields no server time.
            if (dateHeader.length() == 0)
            {
                serverDate = null;
            }
            else
            {
                // Success is judged by how far the position advances, since
                // DateFormat.parse(String, ParsePosition) returns null and leaves the index
                // unchanged on failure.
                ParsePosition position = new ParsePosition(0);
                Date parsed = ((DateFormat) HttpDates.STANDARD_DATE_FORMAT.get()).parse(dateHeader, position);

                // The standard format did not consume the whole header, so try the fallback formats
                if (position.getIndex() != dateHeader.length())
                {
                    // Fallback formats are created lazily and cached in FALLBACK_FORMATS. The lock on FALLBACK_PATTERNS
                    // stops two threads from creating or using one SimpleDateFormat at once, since
                    // that class is not thread-safe.
                    synchronized (HttpDates.FALLBACK_PATTERNS)
                    {
                        int count = HttpDates.FALLBACK_PATTERNS.length;

                        for (int i = 0; i < count; i++)
                        {
                            DateFormat dateFormat = HttpDates.FALLBACK_FORMATS[i];

                            if (dateFormat == null)
                            {
                                dateFormat = new SimpleDateFormat(HttpDates.FALLBACK_PATTERNS[i], Locale.US);
                                dateFormat.setTimeZone(TimeZones.UTC);
                                HttpDates.FALLBACK_FORMATS[i] = dateFormat;
                            }

                            position.setIndex(0);
                            Date partialParse = dateFormat.parse(dateHeader, position);

                            // A fallback counts as matched once it consumes any characters, even
                            // if it stops short of the end; the first such pattern wins, and if
                            // none advances, serverDate stays null.
                            if (position.getIndex() != 0)
                            {
                                serverDate = partialParse;
                                break;
                            }
                        }
                    }
                }
                else
                {
                    serverDate = parsed;
                }
            }
        }

        // With no parsed date, the stored server time keeps its earlier value while the device
        // time below is still updated.
        if (serverDate != null)
        {
            long time = serverDate.getTime();
            AppSettings.INSTANCE.setServerTime(time);
        }

        long deviceTime = System.currentTimeMillis();
        AppSettings.INSTANCE.setDeviceTime(deviceTime);

        return response;
    }
}
