package prices

import com.telvavik.deliveryguru.utils.AppSettings
import java.text.DecimalFormat

/** An amount with the region's currency sign, e.g. "1 250 ₽". */
fun formatAsPriceWithCurrency(value: Double): String =
    DecimalFormat("#,##0.##").format(value).replace(',', ' ') + " " + AppSettings.getCurrency().symbol
