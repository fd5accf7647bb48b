/*
 * Holds the views of the menu's active-orders block, the pager and its page indicator, and gives
 * root to HeaderSection, which is why CoordinatorBinding can hold it in its header slot.
 */
package app.pager

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import header.HeaderSection

/** The menu's active-orders block: the pager and its page dots. */
class ActiveOrdersBinding(
    @JvmField val root: LinearLayoutCompat,
    @JvmField val activeOrdersPageIndicator: CirclePageIndicator,
    @JvmField val activeOrdersPager: ViewPager2,
    @JvmField val kind: Int
) : HeaderSection {
    override fun getRoot(): View = root
}
