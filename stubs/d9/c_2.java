// Stand-in for OkHttp's per-thread HTTP-date format under the R8 name the app's interceptor uses:
// one RFC 1123 format (GMT, US locale) per thread.
package d9;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class c_2 extends ThreadLocal<DateFormat> {
    @Override
    protected DateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setLenient(false);
        format.setTimeZone(Z8.b_2.e);
        return format;
    }
}
