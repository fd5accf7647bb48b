// Stand-in for OkHttp's Interceptor under the R8 name the app's header interceptor implements: a = intercept, on the
// chain stand-in d9.g_2 and answering the response stand-in Y8.N_2. It is a real okhttp3.Interceptor too: OkHttp's
// intercept(chain) hands the real chain to a() and passes the real response on.
package Y8;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface A_2 extends Interceptor {
    N_2 a(d9.g_2 chain);

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        return a(new d9.g_2(chain)).response;
    }
}
