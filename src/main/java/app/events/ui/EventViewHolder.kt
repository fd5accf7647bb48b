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

/**
 * Inflated with attachToRoot false; RecyclerView attaches the row itself.
 */
class EventViewHolder(parent: ViewGroup, val listener: ClickListener) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131493009, parent, false)) {
    val binding: ItemSummaryBinding = run {
        // missingId always holds the id being looked up, so the exception names the first required
        // view that is absent.
        var missingId = 2131296545
        val titleView = ViewBindings.findChildViewById(itemView, 2131296545) as TextView?
        if (titleView != null) {
            missingId = 2131296565
            val valueView = ViewBindings.findChildViewById(itemView, 2131296565) as TextView?
            if (valueView != null) {
                missingId = 2131296982
                val iconView = ViewBindings.findChildViewById(itemView, 2131296982) as ImageView?
                if (iconView != null) {
                    // The layout root must be a LinearLayout, or this cast fails.
                    return@run ItemSummaryBinding(itemView as LinearLayout, titleView, valueView, iconView, 1)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
