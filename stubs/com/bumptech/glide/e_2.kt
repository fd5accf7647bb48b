// Stand-in for the dimension helper R8 merged under this name in Glide's package: m = dp to pixels.
package com.bumptech.glide

import android.content.res.Resources
import kotlin.math.roundToInt

object e_2 {
    @JvmStatic
    fun m(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
