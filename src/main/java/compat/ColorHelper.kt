/*
 * Static access for Java callers: getColor returns the resource colour as an ARGB int through
 * ContextCompat.
 */
package compat

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours from resources, themed where the platform allows. */
object ColorHelper {
    @JvmStatic
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
