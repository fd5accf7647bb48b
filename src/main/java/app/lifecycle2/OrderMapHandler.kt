package app.lifecycle2

import U6.i
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal
import app.delivery.LambdaAdapter
import timber.log.Timber

class OrderMapHandler(@JvmField val presenter: CartRegionPresenter, @JvmField val kind: Int): (Any?) -> Any? {
	override fun invoke(value: Any?): Any? = when (kind) {
		1 -> {
			val firstScreen = value as Boolean
			
			
			
			// Loading completes before either path runs.
			presenter.completeLoading(0)
			// The first screen opens the map with the address selection cleared. Otherwise the
			// router exits and the screen closes.
			if (firstScreen) {
				AppSettings.addressSelected = false
				val view = presenter.view as LifecycleListener
				view.openStartScreen()
			} else {
				presenter.router.exit()
				val view = presenter.view as LifecycleListener
				view.openMenu()
			}
			Unit
		}
		0 -> {
			val settings = value as Signal
			
			
			
			// Active orders pass through OrderMapper kinds 8 and 9, then into this handler with
			// kind 3, which runs the else branch.
			val activeOrders = com.bumptech.glide.ServerCalls.withApiErrors(presenter.orderRepository.api.getActiveOrders())
			val mapped = U6.e_2(activeOrders, app.handlers.OrderMapper(8, false), 1)
			val checked = U6.e_2(mapped, app.handlers.OrderMapper(9, false), 2)
			U6.e_2(checked, LambdaAdapter(14, OrderMapHandler(presenter, 3)), 0)
			
		}

		2 -> {
			val error = value as Throwable
			
			Timber.e(error)
			presenter.completeLoading(0)
			
			(presenter.view as LifecycleListener).onError(error)
			Unit
		}
		else -> {
			val booleanValue = value as Boolean
			if (booleanValue) {
				i(U6.e_2(CartRegionPresenter.checkDeliveryRegion(presenter, false), i5.ResultMapper(17, false), 1), null, false)
				
			} else {
				// With false, a non-delivery shipping type resolves straight to true. Only
				// delivery rechecks the region.
				if (AppSettings.orderDetails.shippingType != ShippingType.DELIVERY) {
					H6.l_2.b(true)
				} else {
					
					
					i(U6.e_2(CartRegionPresenter.checkDeliveryRegion(presenter, true), i5.ResultMapper(18, false), 1), null, true)
					
					
				}
			}
			
		}
	}
}
