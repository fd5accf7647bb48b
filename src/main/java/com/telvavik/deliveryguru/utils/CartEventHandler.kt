/*
 * An Rx consumer that ignores the emitted value and tells the cart manager it changed. kind is
 * stored but plays no part in what happens.
 */
package com.telvavik.deliveryguru.utils

import app.cart.CartManager
import io.reactivex.rxjava3.functions.Consumer

/** kind 2: the user changed; kind 3: the settings were updated. Either way the cart's prices may change. */
class CartEventHandler(private val cartManager: CartManager, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) = cartManager.notifyChanged()
}
