/*
 * Builds the amount query map: 123.456 gives "123.46" (half up), and 5 gives "5.00".
 */
package app.common

import java.math.BigDecimal

object ServiceLocator {
    /** The cart total as the promo check's query: {"amount": "123.45"} (no amount when the total is unknown). */
    @JvmStatic
    fun formatAmount(total: BigDecimal?): Map<String, String> =
        if (total == null) emptyMap() else mapOf("amount" to total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
}
