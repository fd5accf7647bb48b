/*
 * Gives the generated ImagePagerBinding's views the names the event sheet's code uses. Each
 * property only returns the binding's own view, so nothing is looked up or created.
 */
package app.event.ui

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.data.binding.ImagePagerBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import com.telvavik.deliveryguru.ui.widget.SquareImageView

/** The event sheet's views under the names the sheet uses (in the order createBinding passes them). */
val ImagePagerBinding.floatingButton: FloatingActionButton get() = actionButton

val ImagePagerBinding.contentContainer: FrameLayout get() = headerFrame

val ImagePagerBinding.contentView: NestedScrollView get() = scrollView

val ImagePagerBinding.captionView: TextView get() = titleText

val ImagePagerBinding.eventImage: SquareImageView get() = imageView

val ImagePagerBinding.indicator: CirclePageIndicator get() = pageIndicator

val ImagePagerBinding.photosContainer: FrameLayout get() = contentFrame

/**
 * The counter name points at the binding's descriptionText view, so counter text written through
 * it lands in that view.
 */
val ImagePagerBinding.counterView: TextView get() = descriptionText
