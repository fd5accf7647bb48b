/*
 * Shows a list of restaurants, one RestaurantViewHolder per row. Callers fill restaurants and set
 * lastLocation. Each bind then builds the name text (adding a pickup badge when pickup is
 * available), the optional landmark, the working hours and a distance from lastLocation. It also
 * attaches a click listener that carries that row's restaurant.
 */
package app.location

import android.location.Location
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.address.ItemClickListener
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.LocationUtils
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R

class RestaurantsAdapter(@JvmField val listener: DispatchCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this does not rebind any rows; callers must notify the adapter before distances
     * change. When it is null, every distance label is hidden.
     */
    @JvmField
    var lastLocation: Location? = null

    /**
     * Callers change this list directly and getItemCount reads its size, so every change needs a
     * notify call before it shows.
     */
    @JvmField
    val restaurants = ArrayList<Restaurant>()

    override fun getItemCount(): Int {
        return restaurants.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val restaurantsHolder = holder as RestaurantViewHolder
        val restaurant = restaurants[position]
        val location = lastLocation
        val binding = restaurantsHolder.binding
        val nameView = binding.name as TextView
        val itemView = restaurantsHolder.itemView
        val text: CharSequence?
        if (restaurant.pickupAvailable) {
            // A null name becomes empty, so the row shows only the spacing and the badge.
            val name = restaurant.name ?: ""
            val pickupLabel = itemView.context.getString(R.string.pickup_badge)
            // The badge goes before the name in RTL layouts and after it otherwise, separated by
            // three spaces.
            val combined = if (itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                pickupLabel + "   " + name
            } else {
                name + "   " + pickupLabel
            }
            val builder = SpannableStringBuilder(combined)
            text = builder
            if (itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                builder.setSpan(ClickListener(itemView.context), 0, pickupLabel.length, 17)
            } else {
                // The span covers only the badge. For example, the name Cafe (4 characters) and a
                // 6-character label give a combined length of 13, so the span runs from 7 to 13.
                builder.setSpan(
                    ClickListener(itemView.context),
                    combined.length - pickupLabel.length, combined.length, 17
                )
            }
        } else {
            text = restaurant.name
        }
        nameView.text = text
        val landmarkView = binding.landmark as TextView
        landmarkView.text = restaurant.landmark
        val landmark = restaurant.landmark
        // 8 is GONE, so a null or empty landmark takes no space in the row.
        landmarkView.visibility = if (landmark.isNullOrEmpty()) 8 else 0
        (binding.workingHours as TextView).text = restaurant.workingHours
        val latitude = restaurant.location?.latitude
        val longitude = restaurant.location?.longitude
        val distanceView = binding.distance as TextView
        // A distance is shown only when both the last location and the restaurant's coordinates
        // exist; otherwise the label is GONE.
        if (location != null && latitude != null && longitude != null) {
            distanceView.visibility = 0
            val distance = location.distanceTo(LocationUtils.toLocation(latitude, longitude))
            val context = itemView.context
            val meters = distance.toInt()
            // Below 1000 metres the label shows metres. Otherwise it shows whole kilometres by
            // integer division, so 1999 m shows as 1 km.
            distanceView.text = if (meters < 1000) {
                context.getString(R.string.distance_m, meters)
            } else {
                context.getString(R.string.distance_km, meters / 1000)
            }
        } else {
            distanceView.visibility = 8
        }
        // Each bind sets a new click listener carrying the current restaurant, so a recycled row
        // never keeps the previous one.
        itemView.setOnClickListener(ItemClickListener(restaurantsHolder, 22, restaurant))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder receives the adapter's single DispatchCallback.
        return RestaurantViewHolder(parent, listener)
    }
}
