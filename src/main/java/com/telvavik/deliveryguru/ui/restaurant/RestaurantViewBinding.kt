/*
 * Gives the restaurant card's binding fields the names the card uses, as extension properties.
 * Each getter only returns the field it aliases, so nothing is cached or created, and renaming a
 * property changes no behaviour.
 */
package com.telvavik.deliveryguru.ui.restaurant

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.data.binding.CarouselBinding
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import presenter.CardsPresenter

/** The restaurant card's handle (the bar on top of the map's restaurant sheet) in its binding, by name. */
val CarouselBinding.bottomSheetHandle: View get() = divider

// The restaurant card's views in its binding (view_restaurant), by the names RestaurantView gives them.
val CarouselBinding.titleView: TextView get() = titleText
val CarouselBinding.bottomDivider: CardsPresenter get() = cardsPresenter
val CarouselBinding.callButton: FrameLayout get() = headerFrame
val CarouselBinding.descriptionBox: LinearLayout get() = contentLayout
val CarouselBinding.captionView: TextView get() = subtitleText
val CarouselBinding.directionButton: FrameLayout get() = bannerFrame
/**
 * Typed as the app's CirclePageIndicator, so callers get its own methods without a cast.
 */
val CarouselBinding.indicator: CirclePageIndicator get() = pageIndicator
val CarouselBinding.metroView: TextView get() = priceText
val CarouselBinding.nameView: TextView get() = descriptionText
val CarouselBinding.pager: ViewPager2 get() = viewPager
val CarouselBinding.photosContainer: FrameLayout get() = footerFrame
val CarouselBinding.spacerView: View get() = separator
val CarouselBinding.pickupLabel: TextView get() = infoText
val CarouselBinding.workingHoursContainer: LinearLayout get() = actionsLayout
val CarouselBinding.footerView: TextView get() = noteText
