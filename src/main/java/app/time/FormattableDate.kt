/*
 * Formats the stored epoch milliseconds with any SimpleDateFormat pattern, in the default locale
 * and time zone.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A moment (epoch millis) formatted with a pattern in the device's time zone. */
class FormattableDate(private val millis: Long) {
    fun format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
