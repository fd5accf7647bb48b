// Stand-in for OkHttp's HTTP-date tables under the R8 name the app's interceptor uses: a = the standard
// format, b = the older formats HTTP also allows (RFC 850, asctime and common variants), c = their cache.
package d9;

import java.text.DateFormat;

public final class d_2 {
    public static final c_2 a = new c_2();

    public static final String[] b = {
        "EEE, dd MMM yyyy HH:mm:ss zzz",
        "EEEE, dd-MMM-yy HH:mm:ss zzz",
        "EEE MMM d HH:mm:ss yyyy",
        "EEE, dd-MMM-yyyy HH:mm:ss z",
        "EEE, dd MMM yyyy HH:mm:ss Z",
    };

    public static final DateFormat[] c = new DateFormat[b.length];

    private d_2() {}
}
