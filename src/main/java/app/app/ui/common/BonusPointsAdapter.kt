/*
 * Shows one row per BonusItem in the platform's two-line list item, with the title and signed
 * amount on top and the localised date below.
 */
package app.app.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.ui.bonuspoints.BonusItem
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The bonus points movements: what each was for with its signed amount, and its date. */
class BonusPointsAdapter : RecyclerView.Adapter<BonusPointsAdapter.Holder>() {
    /**
     * Callers fill this list and must notify the adapter themselves, because nothing here does.
     */
    val items: MutableList<BonusItem> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val date: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Whole amounts drop the decimal part: 50.0 shows as "50", while 12.5 stays "12.5".
        val amount = if (item.amount % 1.0 == 0.0) item.amount.toLong().toString() else item.amount.toString()
        // Only positive amounts get a "+"; a negative one keeps its own minus, and zero gets
        // neither.
        holder.title.text = "${item.title}: ${if (item.amount > 0) "+" else ""}$amount"
        holder.date.text = try {
            // An ISO timestamp with an offset is moved to the device's time zone and shown as
            // day.month.year hours:minutes.
            OffsetDateTime.parse(item.date).atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        } catch (e: RuntimeException) {
            // A date that cannot be parsed is shown as it came.
            item.date
        }
    }

    override fun getItemCount() = items.size
}
