package app.actions

import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.utils.SchedulerProvider
import delivery.OrderType
import errors.ErrorHooks
import handlers.SwitchConsumer
import observers.CallbackObserver
import relays.SchedulingObserver
import threads.UiScheduler

/**
 * Runs one of several [CartActivity] actions, chosen by [actionId].
 */
class CartOptionAction(
    val activity: CartActivity,
    val actionId: Int,
) : (() -> Unit) {

    /**
     * Ids 0 and 2 both load totals, and ids 5 and 7 both show progress. Id 6 and every unmatched
     * id apply the pending promo code.
     */
    override fun invoke() {
        when (actionId) {
            0 -> activity.presenter.loadCartTotals()
            1 -> {
                val presenter = activity.presenter
                (presenter.view as CartScreen).showProgress()
                val verification = presenter.cartRepository.verifyCart()
                // Verification runs on the background scheduler. Results are delivered through the
                // UI scheduler passed to SchedulingObserver.
                val scheduled = verification.subscribeOn(SchedulerProvider.background())
                val mainScheduler = UiScheduler.get()
                val completeAction = CartPresenterAction(presenter, 1)
                val errorCallback = CartPresenterCallback(presenter, 0)
                val errorConsumer = SwitchConsumer(7, errorCallback)
                val observer = CallbackObserver(errorConsumer, 0, completeAction)
                // A NullPointerException from subscribe is rethrown unchanged. Any other throwable
                // is reported, then wrapped as the cause of a new NullPointerException, so callers
                // only ever see that type.
                try {
                    scheduled.subscribe(SchedulingObserver(observer, mainScheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e)
                    ErrorHooks.report(e)
                    val wrapped: Throwable =
                        NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    wrapped.initCause(e)
                    throw wrapped
                }
                // Added only after subscribe returns normally. If subscribe throws, the observer
                // is never tracked.
                presenter.disposables.add(observer)
            }
            2 -> activity.presenter.loadCartTotals()
            // Ids 3 and 4 open order-type selection from the cart. Id 3 passes PICKUP as the
            // current type and id 4 passes DELIVERY, and both ask for changes to be saved.
            3 -> activity.startActivity(
                SelectOrderTypeActivity.placeIntent(
                    activity = activity,
                    saveChanges = true,
                    fromCart = true,
                    currentDeliveryType = OrderType.PICKUP,
                )
            )

            4 -> activity.startActivity(
                SelectOrderTypeActivity.placeIntent(
                    activity = activity,
                    saveChanges = true,
                    fromCart = true,
                    currentDeliveryType = OrderType.DELIVERY,
                )
            )

            5 -> activity.showProgress()
            6 -> activity.presenter.applyPendingPromoCode()
            7 -> activity.showProgress()
            else -> activity.presenter.applyPendingPromoCode()
        }
    }
}
