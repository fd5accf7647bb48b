/*
 * Puts a text label on a view: a TextView shows it directly, and a container gets a tagged child
 * TextView that later calls reuse. The label also becomes the view's content description and is
 * recorded in ViewRegistry.
 */
package compat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** View helpers. */
object ViewHelper {
    /** Shows [label] in [view]: its text if it is a TextView, else the text of a centred label made inside it once. */
    @JvmStatic
    fun setLabel(view: View, label: String) {
        val group = view as? ViewGroup
        // The tag lookup finds the label made by an earlier call, so repeated calls update one
        // child instead of stacking new ones; the view must be a TextView or a ViewGroup.
        val textView = view as? TextView ?: group!!.findViewWithTag<TextView>(LABEL_TAG)
            ?: TextView(view.context).also {
                it.tag = LABEL_TAG
                it.gravity = Gravity.CENTER
                group!!.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        textView.text = label
        view.contentDescription = label
        // Recorded for plain TextViews as well as containers.
        ViewRegistry.viewMap[view] = label
    }

    private const val LABEL_TAG = "compat.ViewHelper.label"
}
