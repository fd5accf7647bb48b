/*
 * Runs one of many zero-argument actions, chosen by an integer kind and applied to a single stored
 * target object. Each branch casts that target to the type the branch expects and either calls
 * something on it for its side effect, returning Unit, or computes and returns a value from it.
 * The object holds no state beyond the kind and target fixed at construction. Each invocation
 * picks its branch afresh, except that the kind 15 branch clears a field on its target, so the
 * branch works only once.
 */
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
     * If target is not the type the chosen branch casts to, that branch throws ClassCastException.
     * Kinds with no branch of their own, such as 9, 12, 13 and 19, fall to the final else and are
     * treated as an EventDetailFragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { (target as CardsActivity).presenter.loadCards(); Unit }
        1 -> { (target as CardsPresenter).loadCards(); Unit }
        2 -> {
            // Using a LinkedHashMap keeps the analytics parameters in insertion order.
            val map: HashMap<String, Any> = LinkedHashMap()
            map["WayToDelete"] = "BySwipe"
            CartAnalytics.reportEvent("cart item deleted", map)
            val total = (target as CartItemHolder).callback.cart.summary().total()
            // Rounding up to whole units gives an exact integer, so a total of 12.01 becomes 13.
            // intValueExact throws ArithmeticException if the rounded total does not fit in an
            // Int.
            AppSettings.updateResetPaymentMethod(total.amount.setScale(0, RoundingMode.UP).intValueExact())
            Unit
        }
        3 -> { (target as CartPromoPresenter).subscribeRegion(); Unit }
        4 -> q0_2.annotations((target as D_2).element())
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
        // This returns a list holding one new m0_2 per upper bound, in the same order as
        // upperBounds, each built with null as its second argument.
        8 -> (target as n0_2).reflectType.upperBounds.map { bound -> m0_2(bound, null) }
        10 -> {
            // Sum over entries of (value hash xor 127 * key hash), arrays hashed by content
            var hash = 0
            // A key that is not a String throws ClassCastException, and a null value throws
            // NullPointerException through the !! below.
            for (entry in (target as Map<*, *>).entries) {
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
                // Because each entry's term is added, the result does not depend on map iteration
                // order, and overflow wraps silently. For example, key "a" (hash 97) with value
                // true (hash 1231) contributes 1231 xor 12319, which is 13520.
                hash += valueHash xor (key.hashCode() * 127)
            }
            hash
        }
        11 -> { (target as CheckoutPresenter).loadRegion(); Unit }
        14 -> { (target as PaymentMethodPresenter).loadPaymentMethods(); Unit }
        15 -> {
            val builtIns = target as H7.JvmBuiltIns
            // If the initializer was never set, or an earlier call already cleared it, this throws
            // AssertionError.
            val initializer = builtIns.settingsComputation
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = initializer.invoke()
            // Clearing settingsComputation means only the first invocation gets the settings. Any later call hits
            // the AssertionError above.
            builtIns.settingsComputation = null
            settings
        }
        16 -> {
            val context = target as DeliveryAddressActivity
            // The activity starts the order-type screen with the flag passed as true, then records
            // the map-open analytics event under "checkout".
            context.startActivity(SelectOrderTypeIntents.newIntent(context, true))
            CartAnalytics.trackOpenMap("checkout")
            Unit
        }
        17 -> {
            val scope = target as M_2
            // The value returned by the stored function becomes this branch's result.
            scope.function.invoke(scope.argument)
        }
        // This branch hands back the target object unchanged.
        18 -> target
        20 -> { AddressSearchActivity.runSearch(target as AddressSearchActivity); Unit }
        21 -> {
            val module = target as C_2
            // The module must have its dependencies assigned before this runs, or it throws
            // AssertionError.
            val dependencyInfo = module.dependencies
                ?: throw AssertionError("Dependencies of module ${module.getName().a} were not set before querying module content")
            module.assertValid()
            val dependencies = dependencyInfo.allDependencies as List<C_2>
            dependencies.contains(module)
            // Every dependency must already have packageFragmentProvider set, or this throws NullPointerException.
            val providers = dependencies.map { it.packageFragmentProvider!! }
            // The composite provider keeps its providers in the same order as allDependencies.
            L7.CompositePackageFragmentProvider(providers, "CompositeProvider@ModuleDescriptor for ${module.getName()}")
        }
        // If the lazy value is not a List, this throws ClassCastException.
        22 -> (target as U_2).lazyList.value as List<*>
        // This yields null when the fragment has no arguments bundle.
        23 -> (target as ProductFragment).arguments?.getLongOrNull("EXTRA_GROUP_ID")
        24 -> { (target as ListPresenter).reload(); Unit }
        25 -> {
            val settings = target as R7.Jsr305Settings
            buildList {
                add(settings.globalLevel.a)
                // The list order is fixed: globalLevel first, then the migration entry only when migrationLevel is
                // non-null, then one item per entry of annotationLevels in map iteration order.
                settings.migrationLevel?.let { migration -> add("under-migration:${migration.a}") }
                for (entry in settings.annotationLevels.entries) {
                    // Each entry is rendered as "@" followed by the key, a colon, and the level's
                    // a field.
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
