// Stand-in for Joda-Time's DateTime under the name the app's code uses (dayOfWeek() = getDayOfWeek(),
// plus(TimeShift) = plus(Duration), millis = getMillis()): hands on to a real DateTime.
package time

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimePoint(@JvmField val value: DateTime) {
    constructor() : this(DateTime.now())

    constructor(zone: DateTimeZone) : this(DateTime.now(zone))

    /** 1 = Monday ... 7 = Sunday. */
    fun dayOfWeek(): Int = value.dayOfWeek

    /** Minutes since midnight. */
    fun minuteOfDay(): Int = value.minuteOfDay

    fun plus(shift: TimeShift): TimePoint = TimePoint(value.plus(shift.value))

    val millis: Long get() = value.millis

    override fun toString(): String = value.toString()
}
