/*
 * Resolves a color resource for Java callers through ContextCompat.
 */
package app.colors

import android.content.Context
import androidx.core.content.ContextCompat

object ContextColors {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
