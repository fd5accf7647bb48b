package com.telvavik.deliveryguru.ui.restaurant

import android.view.View
import app.data.binding.CarouselBinding

/** The restaurant card's handle (the bar on top of the map's restaurant sheet) in its binding, by name. */
val CarouselBinding.bottomSheetHandle: View get() = divider
