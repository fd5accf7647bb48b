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
 * Uses the same three view ids as EventViewHolder but inflates a different layout.
 */
class EventDetailViewHolder(parent: ViewGroup, val listener: ClickListener) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
    .inflate(2131493004, parent, false)) {
    val binding: ItemSummaryBinding = run {
        // missingId tracks the current lookup, so the error names the first absent view.
        var missingId = 2131296545
        val titleView = ViewBindings.findChildViewById(itemView, 2131296545) as TextView?
        if (titleView != null) {
            missingId = 2131296565
            val valueView = ViewBindings.findChildViewById(itemView, 2131296565) as TextView?
            if (valueView != null) {
                missingId = 2131296982
                val iconView = ViewBindings.findChildViewById(itemView, 2131296982) as ImageView?
                if (iconView != null) {
                    // The root must be a LinearLayout. The last argument is 0 here and 1 in
                    // EventViewHolder.
                    return@run ItemSummaryBinding(itemView as LinearLayout, titleView, valueView, iconView, 0)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
