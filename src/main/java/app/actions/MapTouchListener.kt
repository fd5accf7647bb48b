/*
 * Touch listener on the map that, at the start of each gesture, hides the soft keyboard and
 * collapses the address sheet if it is expanded.
 */
package app.actions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity

/** A touch on the map (kind 2): the keyboard closes and the expanded address sheet collapses; the map gets the touch. */
class MapTouchListener(private val kind: Int, private val activity: SelectOrderTypeActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN acts, so a drag or pinch triggers this once, not on every move event.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val input = activity.getSystemService(InputMethodManager::class.java)
            input?.hideSoftInputFromWindow(view.windowToken, 0)
            if (activity.addressBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // Returning false leaves the event to the map, so panning and zooming still work.
        return false
    }
}
