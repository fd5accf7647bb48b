package app.dispatch

import android.view.View
import com.telvavik.deliveryguru.utils.TipView

/**
 * Click listeners merged into one class; kind picks the behaviour.
 * 13: a tip's icon button (target = the TipView): closes the tip.
 * 5: the product pager's cart icon (target = ItemDetailActivity): opens the cart.
 * 6: the product card's modifiers text (target = ProductFragment): opens the modifiers screen for the card's cart line.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            13 -> (target as TipView).dismiss()
            5 -> (target as app.ui.base.BaseControllerActivity).openCartIfAllowed()
            6 -> (target as app.fragment.ProductFragment).openModifiers()
        }
    }
}
