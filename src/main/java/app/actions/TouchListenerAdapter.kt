/*
 * Forwards every touch on the view to the GestureDetector and reports the touch as consumed only
 * when the detector returns true.
 */
package app.actions

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Hands a view's touches to a GestureDetector (kind 1), which turns a tap into its listener's action. */
class TouchListenerAdapter(private val kind: Int, private val detector: GestureDetector) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
