/*
 * Fills a list with a fixed number of identical skeleton rows while the real menu loads.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R

/** Skeleton rows shown while the menu loads ([kind] 0: menu rows). */
class PlaceholderAdapter(private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every row is an item_menu_placeholder, whatever its viewType, and no data is bound to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_placeholder, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.visibility = View.VISIBLE
    }

    /**
     * Always ROWS, six rows, whatever the screen height.
     */
    override fun getItemCount(): Int = ROWS

    companion object {
        const val ROWS = 6
    }
}
