/*
 * Callbacks for CartRegionPresenter, picked by kind. Kind 0 fetches active orders and passes each
 * mapped result to the else branch, which turns a Boolean into a Single<Boolean> delivery-region
 * check. Kind 1 finishes loading step 0 and navigates according to a Boolean. Kind 2 logs an
 * error, finishes loading step 0 and shows the error in the view.
 */
package app.lifecycle2

import io.reactivex.rxjava3.core.SingleSource
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal
import app.delivery.LambdaAdapter
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class OrderMapHandler(@JvmField val presenter: CartRegionPresenter, @JvmField val kind: Int): (Any?) -> Any? {
	override fun invoke(value: Any?): Any? = when (kind) {
		1 -> {
			val firstScreen = value as Boolean
			
			
			
			presenter.completeLoading(0)
			if (firstScreen) {
				AppSettings.addressSelected = false
				val view = presenter.view
				// If true, addressSelected is cleared before the start screen opens. If false, the
				// router exits before the menu opens.
				view.openStartScreen()
			} else {
				presenter.router.exit()
				val view = presenter.view
				view.openMenu()
			}
			Unit
		}
		0 -> {
			val signal = value as Signal
			
			
			
			val activeOrders = com.bumptech.glide.ServerCalls.withApiErrors(presenter.orderRepository.api.getActiveOrders())
			val mapped = activeOrders.map(app.handlers.OrderMapper(8, false))
			// Errors are passed to OrderMapper kind 9, whose result must be a SingleSource.
			val checked = mapped.onErrorResumeNext { app.handlers.OrderMapper(9, false).apply(it) as SingleSource<Any> }
			// LambdaAdapter's apply ignores its own kind and calls the wrapped handler, so each
			// item reaches this class's else branch and must be a Boolean.
			checked.flatMap { LambdaAdapter(14, OrderMapHandler(presenter, 3)).apply(it) as SingleSource<Any> }
			
		}

		2 -> {
			val error = value as Throwable
			
			Timber.e(error)
			presenter.completeLoading(0)
			
			presenter.view.onError(error)
			Unit
		}
		else -> {
			val booleanValue = value as Boolean
			if (booleanValue) {
				// If check errors are swallowed, the true case gives false. A non-delivery order
				// skips the check and gives true, and delivery check errors give true.
				CartRegionPresenter.checkDeliveryRegion(presenter, false).map(i5.ResultMapper(17, false)).onErrorReturnItem(false)
				
			} else {
				if (AppSettings.orderDetails.shippingType != ShippingType.DELIVERY) {
					Single.just(true)
				} else {
					
					
					CartRegionPresenter.checkDeliveryRegion(presenter, true).map(i5.ResultMapper(18, false)).onErrorReturnItem(true)
					
					
				}
			}
			
		}
	}
}
