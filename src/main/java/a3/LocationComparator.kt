/*
 * Orders restaurant markers by their distance in metres from a fixed location, computing both
 * distances with Location.distanceBetween on every comparison.
 */
package a3

import android.location.Location
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker

/** Restaurants by distance from a location (kind 1); ones without a point come last. */
class LocationComparator(private val kind: Int, private val location: Location) : Comparator<RestaurantMarker> {
    override fun compare(first: RestaurantMarker, second: RestaurantMarker): Int = distance(first).compareTo(distance(second))

    private fun distance(marker: RestaurantMarker): Float {
        // Markers without coordinates get Float.MAX_VALUE, so they sort after every located one,
        // and two such markers compare equal.
        val point = marker.coordinates ?: return Float.MAX_VALUE
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, point.latitude, point.longitude, result)
        return result[0]
    }
}
