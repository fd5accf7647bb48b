/*
 * Runs the follow-up step when a cart widget animation finishes.
 */
package cartwidget

import android.view.View
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.cartview.CartView

/**
 * The cart widget's animation ends, by [kind]: 0 after the slide-in of a discounted total shows the old price and
 * bounces the container; 1 after the slide-out hides the price.
 */
class CartAnimationCallback(private val view: CartView, private val kind: Int) {
    fun onAnimationEnd() {
        when (kind) {
            0 -> {
                // Looked up on each call. The view must contain R.id.old_price, or the next line
                // fails with a NullPointerException.
                val oldPrice = view.findViewById<View>(R.id.old_price)
                oldPrice.visibility = View.VISIBLE
                oldPrice.startAnimation(view.loadAnimation(R.anim.cart_old_price_show))
                // The container's bounce starts together with the old-price animation.
                view.container.startAnimation(view.loadAnimation(R.anim.cart_icon_bounce))
            }
            else -> view.findViewById<View>(R.id.price).visibility = View.GONE
        }
    }
}
