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

import C7.D_2
import C7.G_2
import C7.H_2
import C7.I_2
import C7.J_2
import C7.K_2
import C7.L
import C7.m0_2
import C7.n0_2
import C7.q0_2

import I7.M_2

import L7.C_2
import L7.U_2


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
        4 -> q0_2.a((target as D_2).b())
        5 -> {
            val owner = target as H_2
            G_2(owner)
        }
        6 -> {
            val owner = target as J_2
            I_2(owner)
        }
        7 -> {
            val owner = target as L
            K_2(owner)
        }
        8 -> (target as n0_2).a.upperBounds.map { bound -> m0_2(bound, null) }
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
        15 -> {
            val builtIns = target as H7.i
            val initializer = builtIns.f
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = initializer.invoke()
            // Clearing f means only the first invocation gets the settings. Any later call hits
            // the AssertionError above.
            builtIns.f = null
            settings
        }
        16 -> {
            val context = target as DeliveryAddressActivity
            context.startActivity(SelectOrderTypeIntents.newIntent(context, true))
            CartAnalytics.trackOpenMap("checkout")
            Unit
        }
        17 -> {
            val scope = target as M_2
            scope.b.invoke(scope.c)
        }
        18 -> target
        20 -> { AddressSearchActivity.runSearch(target as AddressSearchActivity); Unit }
        21 -> {
            val module = target as C_2
            val dependencyInfo = module.g
                ?: throw AssertionError("Dependencies of module ${module.getName().a} were not set before querying module content")
            module.R0()
            val dependencies = dependencyInfo.b as List<C_2>
            dependencies.contains(module)
            // Every dependency must already have h set, or this throws NullPointerException.
            val providers = dependencies.map { it.h!! }
            L7.n_2(providers, "CompositeProvider@ModuleDescriptor for ${module.getName()}")
        }
        22 -> (target as U_2).l.value as List<*>
        // Yields null when the fragment has no arguments bundle.
        23 -> (target as ProductFragment).arguments?.getLongOrNull("EXTRA_GROUP_ID")
        24 -> { (target as ListPresenter).reload(); Unit }
        25 -> {
            val settings = target as R7.v_2
            buildList {
                add(settings.a.a)
                // The list order is fixed: a first, then the migration entry only when b is
                // non-null, then one item per entry of c in map iteration order.
                settings.b?.let { migration -> add("under-migration:${migration.a}") }
                for (entry in settings.c.entries) {
                    add("@${entry.key}:${entry.value.a}")
                }
            }.toTypedArray()
        }
        26 -> {
            // The paging adapter logs the refresh signal and reloads from the first page.
            (target as EventsActivity).adapter.refresh()
            Unit
        }
        else -> { (target as EventDetailFragment).loadEvent(); Unit }
    }
}
