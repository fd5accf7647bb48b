/*
 * Lists candidate cash amounts for a price, one per banknote, with duplicates removed and sorted
 * smallest first.
 */
package pricing

import app.deliveryguru.callbacks.AmountRange
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The sums a customer paying [price] in cash may hand over, smallest first: for each banknote, the smallest
 * number of those notes above the price (a [AmountRange] drops the sums of its small note that reach its big one).
 */
fun toPriceList(price: BigDecimal, notes: List<Int>, ranges: List<AmountRange>): List<Number> {
    val sums = sortedSetOf<Long>()
    for (note in notes) {
        // For example, with a price of 1250, a note of 100 gives 13 notes and 1300, and a note of
        // 1000 gives 2 notes and 2000; a note of zero throws.
        val count = price.divide(BigDecimal(note), 0, RoundingMode.CEILING).toLong()
        // An exact fit moves up by one note: a price of 1000 with a note of 500 gives 1500, not
        // 1000.
        val sum = (if (BigDecimal(count * note).compareTo(price) == 0) count + 1 else count) * note
        if (ranges.any { it.from == note && sum >= it.to }) continue
        sums += sum
    }
    return sums.toList()
}
