/*
 * Holds an order row's views, looked up once per holder, and the Order last bound to it, which the
 * click handlers read back.
 */
package orders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Order

/** An orders-list row (item_order): number, date, status and total on a swipe layout with a delete button. */
class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by OrdersAdapter.onBindViewHolder; reading it before the first bind throws.
     */
    lateinit var item: Order

    @JvmField
    val binding = Binding(itemView)

    class Binding(view: View) {
        // The layout's root must itself be a SwipeLayout, or this cast throws.
        @JvmField val swipeLayout: SwipeLayout = view as SwipeLayout
        @JvmField val surface: View = view.findViewById(R.id.orderSurface)
        @JvmField val number: TextView = view.findViewById(R.id.orderNumber)
        @JvmField val date: TextView = view.findViewById(R.id.orderDate)
        @JvmField val status: TextView = view.findViewById(R.id.orderStatus)
        @JvmField val price: TextView = view.findViewById(R.id.orderPrice)
        @JvmField val delete: View = view.findViewById(R.id.orderDelete)
    }
}
