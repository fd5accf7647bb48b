// Stand-in for a one-shot location listener (a location engine's single update): the pending timeout task and the
// callback that receives the location, null when none came in time. Used by app.actions.ActionRunnable's kind 2,
// which nothing in the app creates.
package location

import android.location.Location

class SingleLocationListener(private val callback: (Location?) -> Unit) {
    @JvmField
    var pending: Runnable? = null

    fun onLocationChanged(location: Location?) {
        callback(location)
    }
}
