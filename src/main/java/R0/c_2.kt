package R0

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A page of the product pager: a container for one fragment (a_3 = the container, e = the page's item id). */
class c_2(container: FrameLayout) : RecyclerView.ViewHolder(container) {
    val a_3: View get() = itemView

    val e: Long get() = itemId
}
