// Stand-in for OkHttp's HTTP-date tables, whose real ones are private: the standard format, the older formats HTTP
// also allows (RFC 850, asctime and common variants) and their cache, as app.auth.ApiHeaderInterceptor uses them.
package d9;

import java.text.DateFormat;

public final class HttpDates {
    public static final HttpDateFormat STANDARD_DATE_FORMAT = new HttpDateFormat();

    /**
     * Five patterns only; OkHttp tries more browser-style variants after the standard format.
     */
    public static final String[] FALLBACK_PATTERNS = {
        "EEE, dd MMM yyyy HH:mm:ss zzz",
        "EEEE, dd-MMM-yy HH:mm:ss zzz",
        "EEE MMM d HH:mm:ss yyyy",
        "EEE, dd-MMM-yyyy HH:mm:ss z",
        "EEE, dd MMM yyyy HH:mm:ss Z",
    };

    public static final DateFormat[] FALLBACK_FORMATS = new DateFormat[FALLBACK_PATTERNS.length];

    private HttpDates() {}
}
