/*
 * Lays a full-screen overlay with a centred spinner over the activity's content view, and removes
 * it again. blocker holds the overlay while it is shown and is the only state; isBlocked reads it.
 */
package l6

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Blocks the activity's screen with a progress overlay while work that must not be interrupted runs. */
class ActivityBlockingController(private val activity: Activity) {
    private var blocker: View? = null

    val isBlocked: Boolean get() = blocker != null

    fun displayActivityBlocker() {
        // Repeated calls do not stack overlays.
        if (blocker != null) return
        val overlay = FrameLayout(activity).apply {
            // The clickable overlay takes all touches, so views under it cannot be tapped.
            isClickable = true
            setBackgroundColor(0x66000000)
            addView(ProgressBar(activity), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        activity.findViewById<ViewGroup>(android.R.id.content).addView(overlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        blocker = overlay
    }

    fun removeActivityBlocker() {
        // Does nothing when no overlay is shown, and copes with an overlay already removed from
        // its parent.
        blocker?.let { (it.parent as? ViewGroup)?.removeView(it) }
        blocker = null
    }
}
