/*
 * Registered on the pager: onPageSelected ignores kinds other than 0, and it reads the activity's
 * adapter and toolbar binding afresh each time.
 */
package detail

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import toolbars.ToolbarMenuBinding

/**
 * Page callbacks of the product pager, by kind. 0: target = ItemDetailActivity: keeps its pagePosition and shows the
 * page's group name in the toolbar.
 */
class PagePositionListener(val kind: Int, val target: Any) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (kind != 0) return
        val activity = target as ItemDetailActivity
        // Stored before the lookup, so the position stays current even when there is no item at it
        // and the title is left as it was.
        activity.pagePosition = position
        val item = activity.pagerAdapter.items.getOrNull(position) ?: return
        ((activity.binding.toolbar as ToolbarMenuBinding).menuDescription as TextView).text = item.group.name
    }
}
