/*
 * Holds the server's recheck of an old order line by line, and lets each line rebuild a menu item
 * for the cart.
 */
package com.telvavik.deliveryguru.data.api.models

import app.cart.CartModifier
import app.menu.MenuItem

/** The server's check of an old order's items against today's menu: each line and whether it can be ordered. */
class OrderRepeatResponse(val items: List<OrderRepeatLine> = emptyList())

/** A line of the old order as checked: the product ([price] without modifiers, its [modifierGroups]) and its [modifiers]. */
class OrderRepeatLine(val id: Long = 0, val name: String? = null, val available: Boolean = false, val count: Int = 0,
                      val groupId: Long = -1, val price: Double = 0.0, val imageUrl: String? = null, val maxCount: Int = 99,
                      val modifiers: List<CartModifier> = emptyList(),
                      val modifierGroups: List<com.telvavik.deliveryguru.entity.ModifierGroup> = emptyList()) {
    /**
     * Uses the line's own fields, with an empty name when none came and the groupId default of -1
     * when the server gave no group, then attaches the line's modifier groups to the new item.
     */
    fun menuItem(): MenuItem = MenuItem(id, groupId, name.orEmpty(), priceValue = price, imageUrl = imageUrl, maxCount = maxCount)
        .also { it.modifierGroups = modifierGroups }
}
