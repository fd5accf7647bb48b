package app.dispatch

import android.view.View
import com.telvavik.deliveryguru.utils.TipView

/**
 * Click listeners merged into one class; kind picks the behaviour.
 * 13: a tip's icon button (target = the TipView): closes the tip.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            13 -> (target as TipView).dismiss()
            // delivery: 16 the restaurant card's directions button (target = the RestaurantView): the route to its restaurant
            16 -> (target as com.telvavik.deliveryguru.ui.restaurant.RestaurantView).let { card ->
                com.telvavik.deliveryguru.utils.ResultConsumer(1, card).accept(model.RestaurantId(card.presenter.restaurant!!.id))
            }
        }
    }
}
