/*
 * Holds a cart check's result. Every field has a default, so where a key is absent the object
 * holds zero totals, empty lists, nulls and canOrder false.
 */
package com.telvavik.deliveryguru.data.api.models

import app.menu.MenuItem

/** The server's answer to a cart check: the checked cart (null when some lines can't be ordered) and its totals. */
class CartValidationResponse(
    val cart: ValidatedCart? = null,
    val errorMenuItems: List<ErrorMenuItem> = emptyList(),
    val shippingMethods: ShippingMethods? = null,
    val defaultValues: DefaultValues? = null,
    val itemsPrice: Double = 0.0,
    val discount: Double = 0.0,
    val deliveryPrice: Double = 0.0,
    val totalPrice: Double = 0.0,
    val minOrderPrice: Double = 0.0,
    val changed: Boolean = false,
    val canOrder: Boolean = false
)

class ValidatedCart(val id: String = "", val menuItems: List<MenuItem> = emptyList())

/**
 * A cart line the server refused, identified by menu item id, with its name and reason as the
 * server words them.
 */
class ErrorMenuItem(val id: Long = 0, val name: String? = null, val reason: String? = null)

class DefaultValues(val paymentMethod: PaymentMethod? = null)

/** A saved card or SBP binding of the user. */
data class PaymentBindingJson(val id: String = "", val label: String = "", val bindingId: Long = 0)
