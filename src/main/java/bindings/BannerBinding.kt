package bindings

import android.view.View
import screens.BannerBinding

/** The screen's view (kind 8: the RestaurantView). */
val BannerBinding.view: View get() = viewPager
