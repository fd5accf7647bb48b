/*
 * A single-method callback that receives the location once it is known.
 */
package location

import android.location.Location

/** Takes the user's location once it is known. */
fun interface LocationReceiver {
    fun receive(location: Location)
}
