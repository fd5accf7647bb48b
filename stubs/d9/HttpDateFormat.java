// Stand-in for OkHttp's per-thread HTTP-date format, whose real one is private: one RFC 1123 format (GMT, US locale)
// per thread, as app.auth.ApiHeaderInterceptor reads the Date header.
package d9;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class HttpDateFormat extends ThreadLocal<DateFormat> {
    @Override
    protected DateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setLenient(false);
        format.setTimeZone(Z8.TimeZones.UTC);
        return format;
    }
}
