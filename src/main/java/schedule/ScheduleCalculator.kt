/*
 * calculate walks countDays days starting from today, looks up each day's WorkingHour by weekday,
 * and steps through that day's minutes, keeping the days in order. The zone is a fixed offset, so
 * adding minutes to the start of a day never runs into a daylight saving jump.
 */
package schedule

import com.telvavik.deliveryguru.data.api.models.WorkingHour
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

/**
 * The order-on-time slots of a shipping method: for each of [countDays] days from today (region time, [utcOffset]
 * minutes east of UTC), the times from opening + [offsetFromStart] minutes to closing, every [intervalMinutes],
 * that are at least [offsetFromStart] minutes ahead and outside the disabled range ("HH:mm" to "HH:mm").
 */
class ScheduleCalculator(
    private val rangeDisabledStart: String?,
    private val rangeDisabledEnd: String?,
    private val offsetFromStart: Int,
    private val intervalMinutes: Int,
    private val countDays: Int,
    private val utcOffset: Int,
    private val workingHours: Map<Int, WorkingHour>
) {
    /** Day ("yyyy-MM-dd") to its slots ("HH:mm"); days without a slot are left out. */
    fun calculate(): Map<String, List<String>> {
        val now = DateTime.now(DateTimeZone.forOffsetMillis(utcOffset * 60_000))
        val earliest = now.plusMinutes(offsetFromStart)
        // Minute of the day, e.g. "14:30" gives 870.
        val disabledFrom = rangeDisabledStart?.let { LocalTime.parse(it).millisOfDay / 60_000 }
        val disabledTo = rangeDisabledEnd?.let { LocalTime.parse(it).millisOfDay / 60_000 }
        val result = LinkedHashMap<String, List<String>>()
        for (day in 0 until countDays) {
            val date = now.plusDays(day).withTimeAtStartOfDay()
            // Keys are Joda weekdays, from 1 for Monday to 7 for Sunday.
            val workingHour = workingHours[date.dayOfWeek] ?: continue
            val slots = ArrayList<String>()
            var minute = workingHour.fromMinutes() + offsetFromStart
            // Closing time is excluded, and an interval of zero or less gives no slots. E.g.
            // opening 10:00, closing 11:00, offset 30, interval 15 gives 10:30 and 10:45, and both
            // are dropped if now is after 10:15.
            while (minute < workingHour.toMinutes() && intervalMinutes > 0) {
                val slot = date.plusMinutes(minute)
                // The range is half-open, so a slot at its end minute is kept; a missing bound, or
                // an end before the start, disables nothing.
                val disabled = disabledFrom != null && disabledTo != null && minute in disabledFrom until disabledTo
                if (!slot.isBefore(earliest) && !disabled) slots.add(slot.toString("HH:mm"))
                minute += intervalMinutes
            }
            if (slots.isNotEmpty()) result[date.toString("yyyy-MM-dd")] = slots
        }
        return result
    }
}
