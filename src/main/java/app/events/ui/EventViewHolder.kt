/*
 * Inflates the item_promotion row into a new view under the parent and binds its date, desc and
 * picture children into an ItemSummaryBinding during construction, looking them up in that order.
 * The first child that is missing stops construction with an exception naming its resource ID.
 */
package app.events.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.ClickListener
import app.data.binding.ItemSummaryBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

/**
 * attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
 */
class EventViewHolder(parent: ViewGroup, val listener: ClickListener) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_promotion, parent, false)) {
    val binding: ItemSummaryBinding = run {
        // missingId is updated before each lookup so it always names the view currently being
        // searched for.
        var missingId = R.id.date
        val titleView = ViewBindings.findChildViewById(itemView, R.id.date) as TextView?
        if (titleView != null) {
            missingId = R.id.desc
            val valueView = ViewBindings.findChildViewById(itemView, R.id.desc) as TextView?
            if (valueView != null) {
                missingId = R.id.picture
                val iconView = ViewBindings.findChildViewById(itemView, R.id.picture) as ImageView?
                if (iconView != null) {
                    // Passes 1 where EventDetailViewHolder passes 0, and requires the layout root
                    // to be a LinearLayout or the cast throws.
                    return@run ItemSummaryBinding(itemView as LinearLayout, titleView, valueView, iconView, 1)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        // Builds the message from the resource name of the first view that was not found.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
