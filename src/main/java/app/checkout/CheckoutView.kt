/*
 * Catches and logs only RuntimeException; any other throwable still reaches the caller.
 */
package app.checkout

/** Runs a call on the view state, logging instead of failing when the call throws. */
fun app.ui.base.BasePresenter<*>.runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: RuntimeException) {
        timber.log.Timber.e(e)
    }
}
