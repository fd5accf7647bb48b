/*
 * Turns a user location and a restaurant into a maps directions VIEW intent.
 */
package restaurant

import android.content.Intent
import android.location.Location
import android.net.Uri
import com.telvavik.deliveryguru.data.api.models.Restaurant

/** Builds the request to a maps app for the route from the user to a restaurant. */
class RestaurantInteractor {
    fun directions(from: Location, to: Restaurant): Intent {
        // Throws when the restaurant has no location; RestaurantPresenter.receive checks for that
        // first.
        val destination = to.location!!
        val uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=${from.latitude},${from.longitude}" +
            "&destination=${destination.latitude},${destination.longitude}")
        // NEW_TASK lets this intent be started from a context that is not an activity.
        return Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
