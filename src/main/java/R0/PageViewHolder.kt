package R0

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A page of the product pager: a container for one fragment (itemView = the container, itemId = the page's item id). */
class PageViewHolder(container: FrameLayout) : RecyclerView.ViewHolder(container)
