/*
 * Only kind 21 reacts: add and remove call changeCount with +1 and -1 on the ProductFragment
 * target, and any other kind ignores both taps. The button argument is not used.
 */
package app.handlers

import app.fragment.ProductFragment
import com.telvavik.deliveryguru.ui.widget.CartButton

/**
 * Cart button listeners, chosen by kind.
 * 21: the product card's item (target = ProductFragment): add puts one more in the cart under the card's group,
 * remove takes one off; the card's buttons follow.
 */
class ActionListener(val kind: Int, val target: Any) : CartButton.ClickListener {
    override fun onAddClick(button: CartButton) {
        when (kind) {
            21 -> (target as ProductFragment).changeCount(+1)
        }
    }

    override fun onRemoveClick(button: CartButton) {
        when (kind) {
            21 -> (target as ProductFragment).changeCount(-1)
        }
    }
}
