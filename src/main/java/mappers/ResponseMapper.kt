/*
 * An Rx map step, shared as a single INSTANCE, that turns a successful Retrofit response into its
 * body and a failed one into a thrown ApiException.
 */
package mappers

import app.auth.toApiException
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

/** A server answer kept whole (Retrofit Response) to its body; a failed answer throws its ApiException. */
class ResponseMapper private constructor() : Function<Response<*>, Any> {
    override fun apply(response: Response<*>): Any {
        if (!response.isSuccessful) throw response.toApiException()
        // A successful response with no body throws NullPointerException.
        return response.body()!!
    }

    companion object {
        @JvmField
        val INSTANCE = ResponseMapper()
    }
}
