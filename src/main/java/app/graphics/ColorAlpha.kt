/*
 * Replaces only the alpha byte: 0xFF336699 with alpha 128 gives 0x80336699.
 */
package app.graphics

import androidx.core.graphics.ColorUtils

object ColorAlpha {
    /** The colour with the given alpha (0..255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
