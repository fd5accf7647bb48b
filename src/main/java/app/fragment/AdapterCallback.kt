/*
 * Forwards ViewPager2 page events by kind. Only kind 1 acts: both a scroll-state change and a
 * selected page call updateResumedFragments(false) on the target, and every other kind ignores all
 * events.
 */
package app.fragment

import androidx.viewpager2.widget.ViewPager2
import app.pager.PagerFragmentResumer

/**
 * Page callbacks of the product pager, chosen by kind.
 * 1: target = PagerFragmentResumer: after a page settles or is selected, only the current page's fragment stays resumed.
 */
class AdapterCallback(val kind: Int, val target: Any) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        if (kind == 1) (target as PagerFragmentResumer).updateResumedFragments(false)
    }

    override fun onPageSelected(position: Int) {
        if (kind == 1) (target as PagerFragmentResumer).updateResumedFragments(false)
    }
}
