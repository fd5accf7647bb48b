// Stand-in for OkHttp's Response under the R8 name the app's header interceptor uses: the real response, with
// f = its headers (e = the value of the named header, or null).
package Y8

import okhttp3.Response

class N_2(@JvmField val response: Response) {
    @JvmField
    val f = Headers(response.headers)

    class Headers(private val headers: okhttp3.Headers) {
        fun e(name: String): String? = headers[name]
    }
}
