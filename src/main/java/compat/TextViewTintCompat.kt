/*
 * Static wrapper for Java callers: passes the view and tint list unchanged to TextViewCompat,
 * which handles older API levels.
 */
package compat

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Tints a text view's compound drawables. */
object TextViewTintCompat {
    @JvmStatic
    fun setCompoundDrawableTintList(view: TextView, tint: ColorStateList?) = TextViewCompat.setCompoundDrawableTintList(view, tint)
}
