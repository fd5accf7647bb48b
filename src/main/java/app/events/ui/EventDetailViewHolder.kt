/*
 * Inflates the item_news row into a new view under the parent and binds its three children into an
 * ItemSummaryBinding while the holder is constructed. Lookups run in the order date, desc, picture
 * and stop at the first one that is absent, so a layout without these IDs fails when the holder is
 * created rather than later during binding.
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
 * The parent supplies only the context and layout params, because attachToRoot is false and
 * RecyclerView attaches the row itself.
 */
class EventDetailViewHolder(parent: ViewGroup, val listener: ClickListener) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
    .inflate(R.layout.item_news, parent, false)) {
    val binding: ItemSummaryBinding = run {
        // missingId moves to each ID just before that ID is looked up, so when the chain stops it
        // still holds the ID that was not found.
        var missingId = R.id.date
        val titleView = ViewBindings.findChildViewById(itemView, R.id.date) as TextView?
        if (titleView != null) {
            missingId = R.id.desc
            val valueView = ViewBindings.findChildViewById(itemView, R.id.desc) as TextView?
            if (valueView != null) {
                missingId = R.id.picture
                val iconView = ViewBindings.findChildViewById(itemView, R.id.picture) as ImageView?
                if (iconView != null) {
                    // The root must be a LinearLayout or this cast throws, and the last argument
                    // is 0 where EventViewHolder passes 1.
                    return@run ItemSummaryBinding(itemView as LinearLayout, titleView, valueView, iconView, 0)
                }
            }
        }
        // If date is absent, missingId is still R.id.date and the message names that resource.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
