// Stand-in for Joda-Time's Duration under the name the app's code uses (standard() = Duration.standardHours(1)).
package time

import org.joda.time.Duration

class TimeShift(@JvmField val value: Duration) {
    companion object {
        /** The delay of the cart reminder: one hour. */
        @JvmStatic
        fun standard(): TimeShift = TimeShift(Duration.standardHours(1))
    }
}
