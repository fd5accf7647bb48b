package app.location

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import H3.ItemRestaurantBinding
import androidx.viewbinding.ViewBindings

/**
 * attachToRoot is false, and parent is passed only so that layout params are resolved against it.
 */
class RestaurantViewHolder(parent: ViewGroup, listener: DispatchCallback) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131493011, parent, false)) {

    @JvmField
    val listener: DispatchCallback = listener

    @JvmField
    val binding: ItemRestaurantBinding

    init {
        val view = itemView
        // Id of the first child view that is missing from the layout.
        var id = 2131296593
        // Each lookup sets id before searching. On failure, id names the first view not found,
        // checked in this fixed order.
        var found: ItemRestaurantBinding? = null
        val distanceView = ViewBindings.findChildViewById(view, 2131296593) as TextView?
        if (distanceView != null) {
            id = 2131296829
            val landmarkView = ViewBindings.findChildViewById(view, 2131296829) as TextView?
            if (landmarkView != null) {
                id = 2131297218
                val nameView = ViewBindings.findChildViewById(view, 2131297218) as TextView?
                if (nameView != null) {
                    id = 2131297277
                    val hoursView = ViewBindings.findChildViewById(view, 2131297277) as TextView?
                    if (hoursView != null) {
                        found = ItemRestaurantBinding(view as ConstraintLayout, distanceView, landmarkView, nameView, hoursView, 17)
                    }
                }
            }
        }
        // Fails fast, naming the missing view, instead of binding a partially built row.
        binding = found ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
