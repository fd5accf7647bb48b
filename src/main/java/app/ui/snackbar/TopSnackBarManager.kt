/*
 * Builds a Material Snackbar on the activity's content frame and moves it to the top of the
 * screen. showSnackBar is the same call under a second name.
 */
package app.ui.snackbar

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar

/** A short message shown at the top of the screen; errorMapper turns failures into their title. */
class TopSnackBarManager(private val activity: Activity, @JvmField val errorMapper: g0.ErrorMapper) {

    /** durationMs 0 = the default short duration. */
    fun show(durationMs: Long, text: String) {
        val root = activity.findViewById<View>(android.R.id.content)
        // A positive value is passed as a custom duration in milliseconds, so 2500 gives 2.5 s.
        // Zero or a negative value falls back to LENGTH_SHORT.
        val bar = Snackbar.make(root, text, if (durationMs > 0) durationMs.toInt() else Snackbar.LENGTH_SHORT)
        (bar.view.layoutParams as? FrameLayout.LayoutParams)?.let {
            // This only runs when the snackbar view has FrameLayout params. Otherwise the bar
            // keeps its default bottom position.
            it.gravity = Gravity.TOP
            bar.view.layoutParams = it
        }
        bar.show()
    }

    fun showSnackBar(durationMs: Long, text: String) = show(durationMs, text)
}
