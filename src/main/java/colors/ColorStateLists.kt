/*
 * Gives Java callers a static accessor for colour state lists.
 */
package colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

/** Colour state lists from resources. */
object ColorStateLists {
    /**
     * Resolution goes through AppCompatResources. The id comes first and the context second.
     */
    @JvmStatic
    fun get(@ColorRes id: Int, context: Context): ColorStateList? = AppCompatResources.getColorStateList(context, id)
}
