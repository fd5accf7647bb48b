// Stand-in for OkHttp's UTC constant under the R8 name the app's interceptor uses.
package Z8;

import java.util.TimeZone;

public final class b_2 {
    public static final TimeZone e = TimeZone.getTimeZone("GMT");

    private b_2() {}
}
