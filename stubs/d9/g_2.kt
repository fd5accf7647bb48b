// Stand-in for OkHttp's interceptor chain under the R8 name the app's header interceptor uses: the real chain, with
// f = its request (a = newBuilder) and b = proceed (answering the response stand-in Y8.N_2).
package d9

import Y8.N_2
import okhttp3.Interceptor

class g_2(private val chain: Interceptor.Chain) {
    @JvmField
    val f = Request(chain.request())

    fun b(request: okhttp3.Request): N_2 = N_2(chain.proceed(request))

    class Request(private val request: okhttp3.Request) {
        fun a(): okhttp3.Request.Builder = request.newBuilder()
    }
}
