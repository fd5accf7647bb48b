/*
 * Formats prices for display with one shared DecimalFormat and a replaceable suffix function; the
 * order overload delegates to ActiveOrderFormatter.
 */
package pricing

/**
 * DecimalFormat is not thread-safe, hence the lock; with its default HALF_EVEN rounding, 12.345
 * formats as 12.34.
 */
object PriceFormatter {
    /** Appended to every formatted price (set at app start). */
    @JvmField
    var formatAddon: (String) -> String = { it }

    // The price texts of the product card and the modifiers screen (the same as app.format's and format's PriceFormatter)
    private val numberFormat = java.text.DecimalFormat("#,##0.##", java.text.DecimalFormatSymbols(java.util.Locale.US).apply { groupingSeparator = ' ' })

    /** The price as shown: grouped digits, at most two decimals, then the currency addon (1250.5 -> "1 250.5 ₽"). */
    @JvmStatic
    fun format(context: android.content.Context, price: java.math.BigDecimal): String =
        formatAddon(synchronized(numberFormat) { numberFormat.format(price) })

    /**
     * Gives the same output as format.
     */
    @JvmStatic
    fun formatDefault(context: android.content.Context, price: java.math.BigDecimal): String = format(context, price)

    // An active order's card line (the active-orders cards' text)
    @JvmStatic
    fun format(context: android.content.Context, order: com.telvavik.deliveryguru.data.api.models.ActiveOrder): CharSequence =
        app.orders.ActiveOrderFormatter.format(context, order)
}
