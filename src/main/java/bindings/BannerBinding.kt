package bindings

import android.view.View

/** The binding of a screen with one view under an included toolbar (kind 8: the restaurant screen). */
typealias BannerBinding = screens.BannerBinding

/** The screen's view (kind 8: the RestaurantView). */
val BannerBinding.view: View get() = viewPager
