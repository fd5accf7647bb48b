/*
 * Handles clicks on the restaurant card, with the behaviour chosen by the action fixed at
 * construction. Action 0 reports an analytics event, hides the card and asks for fine and coarse
 * location permission, passing the result to a callback bound to the controller. The subscription
 * is stored in the activity's permissionDisposable. Any other action asks the presenter to select
 * the card's pickup point, which loads it or, for another region, shows an error.
 */
package app.delivery

import android.view.View
import app.adapters.ConsumerAdapter
import app.deliveryguru.callbacks.DispatchLambda
import app.common.Mapper
import app.permissions.PermissionRequester
import com.telvavik.deliveryguru.utils.CartAnalytics

class RestaurantCardClickListener(
    private val card: RestaurantCard,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val controller = card.controller
                with(controller) {
                    CartAnalytics.reportEvent("select closest restaurant", null)

                    with(activity) {
                        restaurantCard.hide()

                        val observable = PermissionRequester(this@with)
                            .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                        val observer = observable.subscribe(
                            ConsumerAdapter(15, DispatchLambda(this@with, 10, controller)),
                            Mapper(19, false)
                        )
                        permissionDisposable = observer
                    }
                }
            }
            else -> {
                with(card.controller) {
                    with(activity) {
                        presenter.selectPickupPoint(restaurantCard.pickupPoint)
                    }
                }
            }
        }
    }
}
