/*
 * An RxJava map step. Kind 26 casts the value to Region and fails the stream with an ApiException
 * of type CLOSED when the region is not open. Every other kind returns the value unchanged, and
 * flag is not read.
 */
package app.filters

import app.auth.ApiException
import app.auth.ErrorType
import com.telvavik.deliveryguru.data.api.models.Region
import io.reactivex.rxjava3.functions.Function

/** Lets a loaded value through or fails; kind 26: orders are taken only while the region is open. */
class ResponseFilter(private val kind: Int, private val flag: Boolean) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = when (kind) {
        26 -> {
            val region = value as Region
            if (!region.isOpened) throw ApiException(ErrorType.CLOSED, emptyList(), 0, null)
            region
        }
        else -> value
    }
}
