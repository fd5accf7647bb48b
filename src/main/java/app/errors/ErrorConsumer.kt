/*
 * Logs every error through Timber. With rethrow set, the same error is thrown again after logging;
 * otherwise it is swallowed. kind is not read.
 */
package app.errors

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** The Rx error handler that only logs (kind 19: a background subscription whose failure the user need not see). */
class ErrorConsumer(private val kind: Int, private val rethrow: Boolean) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        if (rethrow) throw error
    }
}
