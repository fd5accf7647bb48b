// Stand-in for OkHttp's UTC time zone constant (GMT), which the HTTP-date formats use.
package Z8;

import java.util.TimeZone;

public final class TimeZones {
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");

    private TimeZones() {}
}
