/*
 * Finds the price bar's views by id under the given root and keeps them for the caller. The root
 * itself goes to ComponentHolder.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.component.binding.ComponentHolder
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton

/**
 * The price bar (layout_price_info): the price, the cart button and the not-available label.
 */
class PriceLayoutBinding(
    root: View,
    @JvmField val bottomContainer: LinearLayout,
    @JvmField val priceView: TextView,
    @JvmField val buttonsContainer: FrameLayout,
    @JvmField val cartButton: CartButton,
    @JvmField val notAvailable: TextView
) : ComponentHolder(root) {

    companion object {
        @JvmStatic
        fun bind(view: View): PriceLayoutBinding {
            // A missing view throws NullPointerException naming the resource, so a broken layout
            // fails at bind time rather than later.
            fun <T : View> need(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // T is inferred from each constructor parameter, so a view of the wrong class fails
            // here with ClassCastException.
            return PriceLayoutBinding(view, need(R.id.bottomContainer), need(R.id.priceView), need(R.id.buttonsContainer),
                need(R.id.cartButton), need(R.id.notAvailable))
        }
    }
}
