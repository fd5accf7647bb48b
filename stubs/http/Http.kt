// Stand-ins for OkHttp's request parts under the names components.CheckoutSettings' kind 5 (a request builder) uses:
// the URL, headers and body are the real okhttp3 classes; HeadersBuilder hands on to okhttp3.Headers.Builder.
// Nothing in the app creates that kind.
package http

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.RequestBody

/** OkHttp's Headers.Builder; the two constructor arguments are not kept. */
class HeadersBuilder(@Suppress("UNUSED_PARAMETER") marker: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    private val builder = Headers.Builder()

    fun add(name: String, value: String) {
        builder.add(name, value)
    }

    /** Adds without the value check (the name and value were checked by the caller). */
    fun addLenient(name: String, value: String) {
        builder.addUnsafeNonAscii(name, value)
    }

    fun removeAll(name: String) {
        builder.removeAll(name)
    }

    fun build(): Headers = builder.build()
}

/** A built request: URL, method, headers, optional body and the tags by type. */
class HttpRequest(
    val url: HttpUrl,
    val method: String?,
    val headers: Headers,
    val body: RequestBody?,
    val tags: Map<Class<*>, Any>
)
