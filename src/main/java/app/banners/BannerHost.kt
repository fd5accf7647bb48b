/*
 * Lets banner clicks reach a pager and a fragment manager without knowing the screen;
 * BannersController implements it.
 */
package app.banners

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/** What a banner click needs: the pager (its context opens pages) and the fragment manager (event sheets). */
interface BannerHost {
    val bannerPager: ViewPager2
    val fragmentManager: FragmentManager
}
