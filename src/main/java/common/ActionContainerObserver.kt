/*
 * A LiveData observer that adds a map icon to container on the first true and removes it on false.
 * Because the added view is remembered, repeated true values never stack icons.
 */
package common

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.telvavik.deliveryguru.R

/**
 * A title bar's action (kind 7: the map) shown in [container] only while its service is there; a tap runs [listener].
 */
class ActionContainerObserver(private val listener: View.OnClickListener, private val kind: Int, private val container: ViewGroup) :
    Observer<Boolean> {

    private var action: View? = null

    override fun onChanged(value: Boolean) {
        // action tracks the added view, so a true while one is present does nothing.
        if (value && action == null) {
            action = ImageView(container.context).apply {
                setImageResource(R.drawable.ic_map_action)
                contentDescription = container.context.getString(R.string.delivery_address_on_map)
                setOnClickListener(listener)
                // FrameLayout params with END gravity place the icon at the container's trailing
                // edge when the container is a FrameLayout.
                container.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.END))
            }
        } else if (!value) {
            // A false with no icon present does nothing. After a removal, the next true builds a
            // fresh view.
            action?.let { container.removeView(it) }
            action = null
        }
    }
}
