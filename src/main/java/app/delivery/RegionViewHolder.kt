package app.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region

/** A row of the map screen's region picker (item_region: the region's name); a tap runs onRegionClick. */
class RegionViewHolder(parent: ViewGroup, @JvmField val onRegionClick: (Region) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_region, parent, false))
