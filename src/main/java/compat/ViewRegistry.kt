/*
 * Holds the labels set by ViewHelper.setLabel; weak keys let the views be collected.
 */
package compat

import android.view.View
import java.util.WeakHashMap

/** Views labelled by ViewHelper, with their labels (weakly held). */
object ViewRegistry {
    @JvmField
    val viewMap = WeakHashMap<View, String>()
}
