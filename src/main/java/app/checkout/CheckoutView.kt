package app.checkout

/**
 * The calls the checkout listeners make on the screen's CheckoutListener (CheckoutBroadcaster is its view state)
 * under other names go to the listener's methods:
 * showProgress = onStarted, onCartCleared = onRefresh, showPrivilegeConflict = onRetry (the screen reads whether
 * promo codes are held from the presenter), onCleared = onResumed (the form is back after a payment).
 */

fun CheckoutListener.showProgress() = onStarted()

fun CheckoutListener.onCartCleared() = onRefresh()

@Suppress("UNUSED_PARAMETER")
fun CheckoutListener.showPrivilegeConflict(hasPromoCodes: Boolean) = onRetry()

fun CheckoutListener.onCleared() = onResumed()

/** Runs a call on the view state, logging instead of failing when the call throws. */
fun app.ui.base.BasePresenter<*>.runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: RuntimeException) {
        timber.log.Timber.e(e)
    }
}
