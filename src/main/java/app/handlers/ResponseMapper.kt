/*
 * Unwraps a Retrofit Response inside an RxJava map step, so a failed answer becomes an error in
 * the chain.
 */
package app.handlers

import app.auth.toApiException
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

/**
 * Maps a server answer kept whole (Retrofit Response) to its body; a failed answer throws its ApiException.
 * Kinds: 17 promo code check (PromoCodeRepository), 20 a region's restaurants (RegionSelectPresenter).
 */
class ResponseMapper(private val kind: Int, private val flag: Boolean) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val response = value as Response<*>
        // Any status outside 200 to 299 throws here, which ends the stream with the converted
        // error.
        if (!response.isSuccessful) throw response.toApiException()
        // A successful answer must carry a body; a null body throws NullPointerException.
        return response.body()!!
    }
}
