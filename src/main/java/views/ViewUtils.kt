/*
 * Builds and shows one snackbar per call and returns it so the caller can dismiss it.
 */
package views

import android.view.View
import app.auth.ApiException
import app.auth.ErrorType
import com.google.android.material.snackbar.Snackbar
import com.telvavik.deliveryguru.R

/** Error snackbars over a screen's content. */
object ViewUtils {
    /**
     * Shows [error] (the server's title, or the text of its kind) with a retry button when [retry] is given; [message]
     * replaces the text when set. [flags] is not read.
     */
    @JvmStatic
    fun showSnackbar(view: View, error: ApiException, message: String?, retry: (() -> Unit)?, flags: Int): Snackbar {
        // The text is chosen in this order: message, then the first error's non-empty title, then
        // the no-internet string for that type, else the exception message or an empty string.
        val text = message ?: error.errors.firstOrNull()?.title?.takeIf { it.isNotEmpty() }
            ?: if (error.type == ErrorType.NO_INTERNET_CONNECTION) view.context.getString(R.string.error_no_internet) else error.message.orEmpty()
        // With retry set, the snackbar stays until it is dismissed or its action is tapped.
        val snackbar = Snackbar.make(view, text, if (retry != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
        if (retry != null) snackbar.setAction(R.string.retry) { retry() }
        snackbar.show()
        return snackbar
    }
}
