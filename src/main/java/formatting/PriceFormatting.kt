package formatting

import android.content.Context
import java.math.BigDecimal
import prices.formatAsPriceWithCurrency

/** An amount with the region's currency sign. */
fun formatPrice(context: Context, price: BigDecimal): String = formatAsPriceWithCurrency(price.toDouble())

/** A whole amount given as text (a banknote), with the region's currency sign. */
fun formatRegionalPrice(context: Context, price: String): String = formatAsPriceWithCurrency(price.toDouble())
