/*
 * Inflates the restaurant row layout and binds its four text views into an ItemRestaurantBinding,
 * failing at construction if any of them is absent. The adapter's DispatchCallback is kept as a
 * field on each holder.
 */
package app.location

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import H3.ItemRestaurantBinding
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

/**
 * Inflates with attachToRoot false so that RecyclerView can attach the row itself.
 */
class RestaurantViewHolder(parent: ViewGroup, listener: DispatchCallback) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_restaurant, parent, false)) {

    @JvmField
    val listener: DispatchCallback = listener

    @JvmField
    val binding: ItemRestaurantBinding

    init {
        val view = itemView
        // Id of the first child view that is missing from the layout.
        var id = R.id.distance
        var found: ItemRestaurantBinding? = null
        // Views are looked up in the order distance, metro, menu_title_text, workingHours. id
        // moves on only after each lookup succeeds, so on failure it names the first missing view.
        val distanceView = ViewBindings.findChildViewById(view, R.id.distance) as TextView?
        if (distanceView != null) {
            id = R.id.metro
            val landmarkView = ViewBindings.findChildViewById(view, R.id.metro) as TextView?
            if (landmarkView != null) {
                id = R.id.menu_title_text
                val nameView = ViewBindings.findChildViewById(view, R.id.menu_title_text) as TextView?
                if (nameView != null) {
                    id = R.id.workingHours
                    val hoursView = ViewBindings.findChildViewById(view, R.id.workingHours) as TextView?
                    if (hoursView != null) {
                        // Reached only when all four views exist. The root is cast to
                        // ConstraintLayout, which throws if the layout's root is another type.
                        found = ItemRestaurantBinding(view as ConstraintLayout, distanceView, landmarkView, nameView, hoursView, 17)
                    }
                }
            }
        }
        // Example: if distance and metro are present but menu_title_text is missing, id stays at
        // menu_title_text and the exception names that resource.
        binding = found ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
