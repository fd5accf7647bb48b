package android.support.v4.media.session

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * Helpers R8 placed in this class: a = OnBackPressedDispatcher.addCallback with a lambda (activity-ktx; the lambda
 * takes the callback or nothing).
 */
object b_2 {
    @JvmStatic
    fun a(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, enabled: Boolean,
          onBackPressed: Any): OnBackPressedCallback =
        object : OnBackPressedCallback(enabled) {
            @Suppress("UNCHECKED_CAST")
            override fun handleOnBackPressed() {
                if (onBackPressed is Function0<*>) onBackPressed() else (onBackPressed as (OnBackPressedCallback) -> Any?)(this)
            }
        }.also { dispatcher.addCallback(owner, it) }

    // checkout: B = the region's minimum order price (its delivery's, else its pickup's)
    @JvmStatic
    fun B(region: com.telvavik.deliveryguru.data.api.models.Region): java.math.BigDecimal =
        (region.getShippingMethod(com.telvavik.deliveryguru.entity.ShippingType.DELIVERY)
            ?: region.getShippingMethod(com.telvavik.deliveryguru.entity.ShippingType.PICKUP))?.minOrderPrice ?: java.math.BigDecimal.ZERO
}
