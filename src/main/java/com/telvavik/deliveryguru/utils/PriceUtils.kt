/*
 * Works in BigDecimal throughout, so the sums are exact and unrounded.
 */
package com.telvavik.deliveryguru.utils

import app.menu.MenuItem
import java.math.BigDecimal
import menu.SelectedModifier

/** Product prices computed on the device. */
object PriceUtils {
    /**
     * The product's price with the chosen modifiers: each one's price times its quantity is added; a chosen master
     * modifier's price stands in for the product's own.
     */
    @JvmStatic
    fun calculateDishPrice(menuItem: MenuItem, selected: List<SelectedModifier>): BigDecimal {
        // Selections whose id is not among the product's modifiers are skipped.
        val modifiers = menuItem.modifierGroups.flatMap { it.modifiers }.associateBy { it.id }
        var base = menuItem.price
        var extra = BigDecimal.ZERO
        for (choice in selected) {
            val modifier = modifiers[choice.id] ?: continue
            // A master modifier replaces the base price whatever its quantity, and when several
            // are chosen the last one wins. For example, price 300, a master at 350 and two sauces
            // at 40 give 350 + 80 = 430.
            if (modifier.master) base = modifier.price
            else extra = extra.add(modifier.price.multiply(BigDecimal.valueOf(choice.quantity.toLong())))
        }
        return base.add(extra)
    }
}
