package app.auth;

import H3.t_2;

import Y8.A_2;
import Y8.N_2;

import Z8.b_2;

import d9.c_2;
import d9.d_2;
import d9.g_2;

import app.inject.AppComponent;
import app.locator.ServiceLocator;
import app.prefs.PreferenceDelegate;

import com.telvavik.deliveryguru.App;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.utils.AppSettings;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import z7.x_2;

/**
 * Adds client headers to every request. From each response it stores the server clock and the
 * device clock.
 */
public final class ApiHeaderInterceptor implements A_2 {

    @Override
    public final N_2 a(g_2 chain)
    {
        t_2 builder = chain.f.a();
        App app = App.instance;

        String apiKey = ServiceLocator.get().getString(R.string.app_api_key);
        builder.l("X-API-KEY", apiKey);

        // The region header is sent only once REGION_ID has been stored. Its value comes from the
        // region component, not from the preference.
        if (AppSettings.preferences.contains("REGION_ID"))
        {
            String regionId = "" + ((AppComponent) ServiceLocator.get().getAppComponent()).getRegionComponent().getId();
            builder.l("X-Region-ID", regionId);
        }

        String uuid = AppSettings.getOrCreateUuid();
        builder.l("X-User-UUID", uuid);

        builder.l("X-Platform", "android");

        boolean isTablet = ServiceLocator.get().getResources().getBoolean(R.bool.is_tablet);
        builder.l("X-Device-Type", isTablet ? "tablet" : "phone");

        builder.l("X-Language", ServiceLocator.get().language);

        builder.l("X-App-Version", "2.20.0");
        builder.l("X-App-Build", "7002");

        x_2[] properties = AppSettings.delegatedProperties;
        x_2 tokenProperty = properties[19];
        PreferenceDelegate tokenDelegate = AppSettings.authTokenDelegate;
        AppSettings settings = AppSettings.INSTANCE;

        // Authorization is left out while the token in property slot 19 is empty. Otherwise it is
        // "Bearer " plus the token, e.g. "Bearer abc".
        if (!tokenDelegate.getValue(settings, tokenProperty).isEmpty())
        {
            String token = tokenDelegate.getValue(settings, properties[19]);
            String authHeader = "Bearer " + token;
            builder.l("Authorization", authHeader);
        }

        N_2 response = chain.b(builder.s());
        String dateHeader = response.f.e("Date");

        Date serverDate = null;

        // A missing or empty Date header leaves serverDate null, so the stored server time is not
        // overwritten.
        if (dateHeader != null)
        {
            c_2 format = d_2.a;

            if (dateHeader.length() == 0)
            {
                serverDate = null;
            }
            else
            {
                ParsePosition position = new ParsePosition(0);
                // The first format counts only if it consumes the whole header.
                Date parsed = ((DateFormat) d_2.a.get()).parse(dateHeader, position);

                // The standard format did not consume the whole header, so try the fallback formats
                if (position.getIndex() != dateHeader.length())
                {
                    // Fallback formats are created lazily and cached in d_2.c. The lock on d_2.b
                    // stops two threads from creating or using one SimpleDateFormat at once, since
                    // that class is not thread-safe.
                    synchronized (d_2.b)
                    {
                        int count = d_2.b.length;

                        for (int i = 0; i < count; i++)
                        {
                            DateFormat dateFormat = d_2.c[i];

                            if (dateFormat == null)
                            {
                                dateFormat = new SimpleDateFormat(d_2.b[i], Locale.US);
                                dateFormat.setTimeZone(b_2.e);
                                d_2.c[i] = dateFormat;
                            }

                            position.setIndex(0);
                            Date partialParse = dateFormat.parse(dateHeader, position);

                            // A fallback format is accepted if it consumes any part of the header,
                            // and the first match wins. If none match, serverDate stays null.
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

        if (serverDate != null)
        {
            long time = serverDate.getTime();
            x_2 serverTimeProperty = AppSettings.delegatedProperties[20];
            AppSettings.serverTimeDelegate.setValue(AppSettings.INSTANCE, serverTimeProperty, time);
        }

        // Device time is saved on every response, even when no server date was parsed.
        long t = System.currentTimeMillis();
        x_2 deviceTimeProperty = AppSettings.delegatedProperties[21];
        AppSettings.deviceTimeDelegate.setValue(AppSettings.INSTANCE, deviceTimeProperty, t);

        return response;
    }
}
