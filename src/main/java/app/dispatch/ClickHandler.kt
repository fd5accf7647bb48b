/*
 * One View.OnClickListener class serves many buttons. kind, fixed at construction, picks the
 * branch, and target is cast to the type that branch needs. A wrong pairing throws
 * ClassCastException on click, and any kind without a branch ignores the click.
 */
package app.dispatch

import android.view.View
import com.telvavik.deliveryguru.utils.TipView

/**
 * Click listeners in one class; kind picks the behaviour.
 * 13: a tip's icon button (target = the TipView): closes the tip.
 * 7, 19: finish the target activity; 8: dismiss the target dialog fragment.
 * 5: the product pager's cart icon (target = ItemDetailActivity): opens the cart.
 * 6: the product card's modifiers text (target = ProductFragment): opens the modifiers screen for the card's cart line.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Only the tip whose icon was tapped is dismissed.
            13 -> (target as TipView).dismiss()
            // 1: the order success screen's OK (target = the screen): back to the menu
            1 -> (target as android.app.Activity).let { screen ->
                screen.startActivity(android.content.Intent(screen, com.telvavik.deliveryguru.ui.menu.MenuActivity::class.java)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP))
                // Finished after the start. CLEAR_TOP with SINGLE_TOP reuses a MenuActivity
                // already in the task and closes the screens above it, instead of stacking a new
                // menu.
                screen.finish()
            }
            // 7 closes the events screen, 8 closes the event sheet, 19 closes the feedback thank-you screen
            7, 19 -> (target as android.app.Activity).finish()
            8 -> (target as androidx.fragment.app.DialogFragment).dismiss()
            // Whether the cart opens is decided inside openCartIfAllowed.
            5 -> (target as app.ui.base.BaseControllerActivity).openCartIfAllowed()
            6 -> (target as app.fragment.ProductFragment).openModifiers()
            // 16: the restaurant card's directions button (target = the RestaurantView): the route to its restaurant
            16 -> (target as com.telvavik.deliveryguru.ui.restaurant.RestaurantView).let { card ->
                com.telvavik.deliveryguru.utils.ResultConsumer(1, card).accept(model.RestaurantId(card.presenter.restaurant!!.id))
            }
            // 9 retries the categories load (target = ui.menu.MenuFragment)
            9 -> (target as ui.menu.MenuFragment).presenter.loadMenuGroups()
        }
    }
}
