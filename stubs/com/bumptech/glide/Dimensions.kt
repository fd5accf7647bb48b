// The app's dimension helper (in Glide's package): dp to pixels.
package com.bumptech.glide

import android.content.res.Resources
import kotlin.math.roundToInt

object Dimensions {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
