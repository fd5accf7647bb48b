/*
 * Both functions emit one line per discount in list order, so names and amounts line up row by
 * row.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import com.telvavik.deliveryguru.data.api.models.OrderDiscount
import prices.formatAsPriceWithCurrency

/** An order's discounts as two aligned columns: names, and amounts shown as deductions. */
object DiscountFormatter {
    /**
     * A null name still yields a line, which keeps the two columns aligned; an empty list gives an
     * empty string.
     */
    @JvmStatic
    fun names(discounts: List<OrderDiscount>): String = discounts.joinToString("\n") { it.name.orEmpty() }

    @JvmStatic
    fun values(context: Context, discounts: List<OrderDiscount>): String =
        discounts.joinToString("\n") { "\u2212" + formatAsPriceWithCurrency(it.amount) }
}
