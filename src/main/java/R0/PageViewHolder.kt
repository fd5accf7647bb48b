package R0

import android.widget.FrameLayout

/** A page of the product pager: a container for one fragment (a_3 = the container, e = the page's item id). */
class PageViewHolder(container: FrameLayout) : C0.z0_2(container)
