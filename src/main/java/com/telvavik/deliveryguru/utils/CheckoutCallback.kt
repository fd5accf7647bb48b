/*
 * Casts each value to Region and stores its non-null shipping methods and settings in AppSettings.
 * Where a field is null, the earlier setting stays.
 */
package com.telvavik.deliveryguru.utils

import app.cart.CartManager
import com.telvavik.deliveryguru.data.api.models.Region
import io.reactivex.rxjava3.functions.Consumer

/** kind 1: the region loaded for checkout: its shipping methods and settings are kept for the order form. */
class CheckoutCallback(private val cartManager: CartManager, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val region = value as Region
        region.shippingMethods?.let { AppSettings.shippingMethods = it }
        region.settings?.let { AppSettings.regionSettings = it }
        // Notifying after both stores means cart listeners read the new settings.
        cartManager.notifyChanged()
    }
}
