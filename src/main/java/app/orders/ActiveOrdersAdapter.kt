/*
 * Shows one pager page for each order in orders, and ActiveOrderFormatter builds each page's text.
 * Setting orders does not notify the adapter, so the pager does not redraw on its own.
 */
package app.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.layouts.DeliveryLayoutBinding
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder

/** The menu's active-orders pager: one page (item_active_order) per order under way. */
class ActiveOrdersAdapter : RecyclerView.Adapter<ActiveOrdersAdapter.Holder>() {
    var orders: List<ActiveOrder> = emptyList()

    /**
     * binding.root is cast to View to serve as the holder's itemView.
     */
    class Holder(val binding: DeliveryLayoutBinding) : RecyclerView.ViewHolder(binding.root as android.view.View)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DeliveryLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_active_order, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.binding.content as AppCompatTextView).text = ActiveOrderFormatter.format(holder.itemView.context, orders[position])
    }

    override fun getItemCount(): Int = orders.size
}
