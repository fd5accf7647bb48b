/*
 * Registers lifecycle-bound back-press callbacks built from lambdas, and picks a region's minimum
 * order price: the delivery price, else the pickup price, else zero.
 */
package android.support.v4.media.session

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * Small helpers: addBackPressedCallback = OnBackPressedDispatcher.addCallback with a lambda (as activity-ktx's; the
 * lambda takes the callback or nothing), minOrderPrice = a region's minimum order price.
 */
object Helpers {
    /**
     * Returns the callback it has already added, so callers can toggle isEnabled or remove it; the
     * owner's lifecycle decides when it is active.
     */
    @JvmStatic
    fun addBackPressedCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, enabled: Boolean,
          onBackPressed: Any): OnBackPressedCallback =
        object : OnBackPressedCallback(enabled) {
            @Suppress("UNCHECKED_CAST")
            override fun handleOnBackPressed() {
                // A no-argument function is called as it is; anything else must take the callback,
                // or the cast fails, which lets the handler disable or remove itself.
                if (onBackPressed is Function0<*>) onBackPressed() else (onBackPressed as (OnBackPressedCallback) -> Any?)(this)
            }
        }.also { dispatcher.addCallback(owner, it) }

    /** The region's minimum order price (its delivery's, else its pickup's). */
    @JvmStatic
    fun minOrderPrice(region: com.telvavik.deliveryguru.data.api.models.Region): java.math.BigDecimal =
        (region.getShippingMethod(com.telvavik.deliveryguru.entity.ShippingType.DELIVERY)
            ?: region.getShippingMethod(com.telvavik.deliveryguru.entity.ShippingType.PICKUP))?.minOrderPrice ?: java.math.BigDecimal.ZERO
}
