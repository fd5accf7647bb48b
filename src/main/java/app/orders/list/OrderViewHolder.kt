/*
 * Inflates one active-order card and looks up its views once, with the card's root standing in as
 * cardBg.
 */
package app.orders.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.MenuGroupListener
import com.telvavik.deliveryguru.R

/** An active order's card (R.layout.item_active_order_card): card background, icon, title and status icon. */
class OrderViewHolder(parent: ViewGroup, @JvmField val listener: MenuGroupListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_active_order_card, parent, false)) {

    @JvmField val binding = Binding(itemView)

    /**
     * Each lookup runs once per holder; a missing id throws a NullPointerException when the holder
     * is made.
     */
    class Binding(root: View) {
        @JvmField val cardBg: View = root
        @JvmField val iconView: View = root.findViewById(R.id.active_order_icon)
        @JvmField val primaryView: View = root.findViewById(R.id.active_order_title)
        @JvmField val secondaryView: View = root.findViewById(R.id.active_order_status)
    }
}
