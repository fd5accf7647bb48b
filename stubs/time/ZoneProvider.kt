// Stand-in for Joda-Time's default-zone accessor under the name the app's code uses.
package time

import org.joda.time.DateTimeZone

object ZoneProvider {
    @JvmStatic
    fun current(): DateTimeZone = DateTimeZone.getDefault()
}
