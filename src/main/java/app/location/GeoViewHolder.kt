/*
 * Inflates the address result row without attaching it to the parent, as RecyclerView requires,
 * and keeps its two text views in a small binding.
 */
package app.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import addresssearch.GeoDelegate
import com.telvavik.deliveryguru.R

/** An address search result row (R.layout.item_geo): city above "street, building". */
class GeoViewHolder(parent: ViewGroup, @JvmField val listener: GeoDelegate) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_geo, parent, false)) {

    @JvmField val binding = Binding(itemView)

    class Binding(root: View) {
        // The fields are declared non-null, so a layout missing either id throws
        // NullPointerException when the holder is created.
        @JvmField val tHead: View = root.findViewById(R.id.geo_head)
        @JvmField val tDetail: View = root.findViewById(R.id.geo_detail)
    }
}
