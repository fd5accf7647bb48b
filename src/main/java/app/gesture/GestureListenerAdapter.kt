/*
 * onDown returns true so the detector keeps the gesture and can report the tap; the single tap
 * then runs action and is consumed. kind is not read.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/** A gesture listener whose single tap runs action (kind 3); every touch is taken, so the field opens no keyboard. */
class GestureListenerAdapter(private val kind: Int, private val action: () -> Unit) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        action()
        return true
    }
}
