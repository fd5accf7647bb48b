/*
 * Wraps the checkout time row and finds its timeShipping text once, when bind is called with the
 * row's view.
 */
package app.timelayout

import android.view.View
import android.widget.TextView
import com.telvavik.deliveryguru.R

/** The checkout's time row (layout layout_checkout_time). */
class LayoutTimeBinding private constructor(val root: View) {
    val timeShipping: TextView = root.findViewById(R.id.timeShipping)

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutTimeBinding = LayoutTimeBinding(view)
    }
}
