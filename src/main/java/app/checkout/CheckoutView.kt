package app.checkout

/**
 * The checkout screen's view as the listeners name it: the same interface as CheckoutListener (CheckoutBroadcaster
 * is its view state). The calls the listeners make under other names go to the listener's methods:
 * showProgress = onStarted, onCartCleared = onRefresh, showPrivilegeConflict = onRetry (the screen reads whether
 * promo codes are held from the presenter), onCleared = onResumed (the form is back after a payment).
 */
typealias CheckoutView = CheckoutListener

fun CheckoutView.showProgress() = onStarted()

fun CheckoutView.onCartCleared() = onRefresh()

@Suppress("UNUSED_PARAMETER")
fun CheckoutView.showPrivilegeConflict(hasPromoCodes: Boolean) = onRetry()

fun CheckoutView.onCleared() = onResumed()

/** Runs a call on the view state, logging instead of failing when the call throws. */
fun app.ui.base.BasePresenter<*>.runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: RuntimeException) {
        timber.log.Timber.e(e)
    }
}
