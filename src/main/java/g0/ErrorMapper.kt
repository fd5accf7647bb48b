/*
 * Turns any throwable into a title and a message for display. map converts the throwable to an API
 * exception, then takes the first case that fits: no connection, then the server's first error if
 * it has a title, then the default strings.
 */
package g0

import android.content.Context
import app.auth.ErrorType
import app.auth.toApiException
import com.telvavik.deliveryguru.R

/** The app's error mapper: the title (code) and text an error screen or message shows for a failure. */
class ErrorMapper(private val context: Context) {

    /** [code] is the title shown (also read as title or kind). */
    class Info(@JvmField val code: String, @JvmField val message: String) {
        val title: String get() = code
        val kind: String get() = code

        /**
         * Lets callers destructure the result as (title, message).
         */
        operator fun component1() = code
        operator fun component2() = message
    }

    fun map(e: Throwable): Info {
        val error = e.toApiException()
        val first = error.errors.firstOrNull()
        return when {
            error.type == ErrorType.NO_INTERNET_CONNECTION ->
                Info(context.getString(R.string.error_no_internet), context.getString(R.string.error_no_internet_message))
            // A first error with an empty title falls through to the default texts, even if it has
            // a description.
            first != null && first.title.isNotEmpty() -> Info(first.title, first.description)
            else -> Info(context.getString(R.string.error_default), context.getString(R.string.error_default_message))
        }
    }

    fun mapError(e: Throwable): Info = map(e)
}
