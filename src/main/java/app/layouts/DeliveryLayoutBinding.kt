/*
 * One binding holder serves two layouts, and its fields are typed Any so either layout's views
 * fit. The active-order form leaves title and price null and kind 0.
 */
package app.layouts

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import section.ContentSection
import androidx.viewbinding.ViewBindings

/**
 * Two small layouts: the menu's delivery bar (kind 9: root, content, title, price) and an active-order page
 * (bind: root ConstraintLayout, content its text).
 */
class DeliveryLayoutBinding(
    @JvmField val root: Any,
    @JvmField val content: Any,
    @JvmField val title: Any?,
    @JvmField val price: Any?,
    @JvmField val kind: Int
) : ContentSection {
    /**
     * Casts root on every call, so a root that is not a View throws ClassCastException here.
     */
    override fun getRoot(): View = root as View

    companion object {
        @JvmStatic
        fun bind(view: View): DeliveryLayoutBinding {
            // Searches only the view's descendants for the text view. When it is absent, the error
            // names the missing resource rather than returning a partial binding.
            val text = ViewBindings.findChildViewById(view, com.telvavik.deliveryguru.R.id.active_order_text) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.telvavik.deliveryguru.R.id.active_order_text))
            return DeliveryLayoutBinding(view as ConstraintLayout, text, null, null, 0)
        }
    }
}
