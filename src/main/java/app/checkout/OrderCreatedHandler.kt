/*
 * Handles the outcome of order creation for CheckoutSuccessPresenter. Kind 0 takes a Region and
 * Order pair, resets the state with updateState(0), gives both to the view and logs a "purchase"
 * event to Firebase Analytics. Any other kind treats the result as a Throwable, logs it with
 * Timber and resets the state the same way.
 */
package app.checkout

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import timber.log.Timber

class OrderCreatedHandler(val owner: CheckoutSuccessPresenter, val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val pair = result as Pair<*, *>
                val region = pair.first as Region
                val order = pair.second as Order
                // The state is reset before the view is updated, and the error branch resets it
                // the same way.
                owner.updateState(0)
                owner.view.onRegionOrder(region, order)
                Timber.d("logOrderCreatedEvent")
                val params = LinkedHashMap<String, Any?>()
                params["order_id"] = order.id
                params["revenue"] = order.totalPrice
                val analytics = FirebaseAnalytics.getInstance(App.instance)
                val bundle = Bundle()
                for ((key, value) in params) {
                    // Every value is stored as a string, so a totalPrice of 12.5 is sent as
                    // revenue "12.5".
                    bundle.putString(key, value.toString())
                }
                // Logs the "purchase" analytics event
                analytics.logEvent("purchase", bundle)
            }
            else -> {
                Timber.e(result as Throwable)
                owner.updateState(0)
            }
        }
    }
}
