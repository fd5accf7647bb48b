/*
 * Builds the text from the product's own modifier list, so the order follows the menu and cart
 * modifiers that are not in the menu are dropped.
 */
package com.telvavik.deliveryguru.utils

import app.cart.CartModifier
import app.menu.MenuItem

/** The text of a cart line's modifiers. */
object ModifierFormatter {
    /** The chosen modifiers' names in the product's order, "×n" after those taken more than once ("Cheese ×2, Bacon"). */
    @JvmStatic
    fun format(menuItem: MenuItem, modifiers: List<CartModifier>): String {
        // If the same id appears twice, the later quantity wins.
        val quantities = modifiers.associate { it.id to it.quantity }
        // getValue cannot fail here, because the filter keeps only ids that have a positive
        // quantity.
        return menuItem.modifierGroups.flatMap { it.modifiers }
            .filter { (quantities[it.id] ?: 0) > 0 }
            .joinToString(", ") { m -> quantities.getValue(m.id).let { if (it > 1) "${m.name} \u00d7$it" else m.name } }
    }
}
