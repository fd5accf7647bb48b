package app.dispatch

import app.actions.CartPromoPresenter
import app.actions.CartItemHolder

import app.checkout.CheckoutPresenter
import app.deliveryguru.callbacks.PaymentMethodPresenter
import app.fragment.ProductFragment
import app.event.ui.EventDetailFragment
import app.list.ListPresenter
import app.navigation.SelectOrderTypeIntents
import bundles.getLongOrNull


import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.AppSettings

import java.math.RoundingMode
import java.util.LinkedHashMap

/**
 * Zero-argument callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(@JvmField val kind: Int, @JvmField val target: Any?) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each branch casts target to the type that kind expects, so a mismatched pair throws
     * ClassCastException. Any kind above 28, or below 0, falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { (target as CardsActivity).presenter.loadCards(); Unit }
        1 -> { (target as CardsPresenter).loadCards(); Unit }
        2 -> {
            val map: HashMap<String, Any> = LinkedHashMap()
            map["WayToDelete"] = "BySwipe"
            CartAnalytics.reportEvent("cart item deleted", map)
            val total = (target as CartItemHolder).callback.cart.summary().total()
            // Rounds any fraction upward before converting, so 12.01 becomes 13. intValueExact
            // throws ArithmeticException if the rounded total does not fit in an Int.
            AppSettings.updateResetPaymentMethod(total.amount.setScale(0, RoundingMode.UP).intValueExact())
            Unit
        }
        3 -> { (target as CartPromoPresenter).subscribeRegion(); Unit }
        10 -> {
            // Sum over entries of (value hash xor 127 * key hash), arrays hashed by content
            var hash = 0
            for (entry in (target as Map<*, *>).entries) {
                // Keys must be Strings, or the cast throws. A null value reaches value!! and
                // throws NullPointerException.
                val key = entry.key as String
                val value = entry.value
                val valueHash = when (value) {
                    is BooleanArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is Array<*> -> value.contentHashCode()
                    else -> value!!.hashCode()
                }
                // Adding the terms makes the result independent of entry order. Int overflow wraps
                // silently.
                hash += valueHash xor (key.hashCode() * 127)
            }
            hash
        }
        11 -> { (target as CheckoutPresenter).loadRegion(); Unit }
        14 -> { (target as PaymentMethodPresenter).loadPaymentMethods(); Unit }
        16 -> {
            val context = target as DeliveryAddressActivity
            context.startActivity(SelectOrderTypeIntents.newIntent(context, true))
            CartAnalytics.trackOpenMap("checkout")
            Unit
        }
        18 -> target
        20 -> { AddressSearchActivity.runSearch(target as AddressSearchActivity); Unit }
        // Yields null when the fragment has no arguments bundle.
        23 -> (target as ProductFragment).arguments?.getLongOrNull("EXTRA_GROUP_ID")
        24 -> { (target as ListPresenter).reload(); Unit }
        26 -> {
            // The paging adapter logs the refresh signal and reloads from the first page.
            (target as EventsActivity).adapter.refresh()
            Unit
        }
        else -> { (target as EventDetailFragment).loadEvent(); Unit }
    }
}
