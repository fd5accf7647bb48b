// Stand-in for OkHttp's HttpUrl.Builder under the name components.CheckoutSettings' kind 5 (a request builder) uses:
// parse resolves the text against an optional base, build hands back the real okhttp3.HttpUrl.
package common

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class UrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String): UrlBuilder {
        url = if (base != null) base.resolve(input) else input.toHttpUrl()
        return this
    }

    fun build(): HttpUrl = url ?: throw IllegalStateException("url == null")
}
