/*
 * Binds the Order objects in items into item_order rows. Each bind registers the row's swipe
 * layout with one shared ItemRecyclerManager and gives the holder to the click handlers, which
 * read the order from holder.item.
 */
package orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actions.ClickAction
import app.dispatch.DispatchClickListener
import app.lazy.descriptors.DialogsListener
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Order
import prices.formatAsPriceWithCurrency
import swipe.ItemRecyclerManager
import java.text.SimpleDateFormat
import java.util.Date

/** The orders list: a tap opens the order (DispatchClickListener 20), swiping a row open shows delete (ClickAction 2). */
class OrdersAdapter(private val listener: DialogsListener) : RecyclerView.Adapter<OrderViewHolder>() {
    /**
     * Callers fill this list directly; every entry must be an Order, or the cast in
     * onBindViewHolder throws.
     */
    val items: MutableList<Any?> = ArrayList()
    private val swipeManager = ItemRecyclerManager()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = items[position] as Order
        holder.item = order
        val binding = holder.binding
        binding.number.text = binding.number.context.getString(R.string.order_number, order.number)
        // createdAt() is taken as epoch milliseconds and shown as hour:minute, day.month.year in
        // the device's default time zone.
        binding.date.text = SimpleDateFormat("HH:mm, dd.MM.yyyy").format(Date(order.createdAt()))
        // Underscores become spaces, so IN_PROGRESS shows as IN PROGRESS.
        binding.status.text = order.status.replace('_', ' ')
        binding.price.text = formatAsPriceWithCurrency(order.totalPrice)
        swipeManager.register(binding.swipeLayout)
        // A recycled holder may have been left swiped open, so every bind closes the row.
        binding.swipeLayout.close()
        binding.surface.setOnClickListener(DispatchClickListener(listener, 20, holder))
        binding.delete.setOnClickListener(ClickAction(listener, holder, swipeManager, 2))
    }
}
