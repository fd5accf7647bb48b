/*
 * Applied to a cart validation response to bring local state in line with it, then returns the
 * same response so it can sit in a map step. The cart part always runs. The order part runs only
 * when updateOrder is set, and it reconciles the stored order details with the shipping and
 * payment methods and with the server defaults.
 */
package app.handlers

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.SettingsShippingMethod
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal

internal class CartValidationHandler(
    private val interactor: CartInteractor,
    private val updateOrder: Boolean,
) : Function1<CartValidationResponse, CartValidationResponse> {
    override fun invoke(cartResponse: CartValidationResponse): CartValidationResponse {
        // Clears any earlier validation error before this response is applied.
        interactor.cartManager.validationError = null
        val cart = cartResponse.cart
        if (cart != null) {
            interactor.cartManager.updateItems(cart.menuItems)
        } else {
            val errorMenuItems = cartResponse.errorMenuItems
            var removed = false
            // Cart items that are not listed in errorMenuItems are removed from the cart and the database
            for (i in 0 until interactor.cartManager.items.size) {
                val item = interactor.cartManager.items[i]
                // If errorMenuItems holds id 3 and the cart holds ids 3 and 5, the item with id 5
                // is removed and the item with id 3 stays; an empty errorMenuItems removes every
                // item.
                if (errorMenuItems.firstOrNull { it.id == item.menuItem.id } == null) {
                    val cartManager = interactor.cartManager
                    cartManager.storage.remove(item.key)
                    item.removed = true
                    cartManager.notifyChanged()
                    interactor.cartRepository.cartDao.deleteById(item.menuItem.id)
                    removed = true
                }
            }
            // The change and reload signals go out once, after the loop, and only if something was
            // removed.
            if (removed) {
                val cartEvents = interactor.cartEvents
                cartEvents.changes.onNext(Signal)
                cartEvents.reloads.onNext(Signal)
            }
        }
        if (updateOrder) {
            val responseShippingMethods = cartResponse.shippingMethods
            if (responseShippingMethods != null) {
                AppSettings.shippingMethods = responseShippingMethods
            }
            // DELIVERY is used when no shipping type is chosen. Without stored shipping methods
            // the list is empty, so any chosen payment method is cleared next.
            val paymentMethods = AppSettings.shippingMethods
                ?.paymentMethods(AppSettings.orderDetails.shippingType ?: ShippingType.DELIVERY)
                ?: emptyList()
            if (!paymentMethods.contains(AppSettings.orderDetails.paymentMethod)) {
                AppSettings.paymentMethod = null
                val current = AppSettings.orderDetails
                current.paymentMethod = null
                AppSettings.orderDetails = current
            }
            val details = AppSettings.orderDetails
            if (AppSettings.resetPaymentMethod) {
                AppSettings.resetPaymentMethod = false
                details.paymentMethod = null
                details.changeFor = null
            }
            if (details.address == null) {
                details.address = AppSettings.address
            }
            // Any state except NO_DATA_FROM_SERVER becomes PARTIALLY_FILLED here, so the
            // FROM_SERVER step below is reached only when dataInfo was NO_DATA_FROM_SERVER and the
            // response has default values.
            if (details.dataInfo != OrderDetails.DataInfo.NO_DATA_FROM_SERVER) {
                details.dataInfo = OrderDetails.DataInfo.PARTIALLY_FILLED
            }
            details.peopleCount = 2
            val responseCart = cartResponse.cart
            if (responseCart != null) {
                details.cartId = responseCart.id
            }
            val defaultValues = cartResponse.defaultValues
            if (defaultValues != null) {
                if (details.dataInfo != OrderDetails.DataInfo.PARTIALLY_FILLED) {
                    details.dataInfo = OrderDetails.DataInfo.FROM_SERVER
                }
                val defaultPaymentMethod = defaultValues.paymentMethod
                if (defaultPaymentMethod != null) {
                    // A server default replaces the payment method, even one cleared just above.
                    details.paymentMethod = defaultPaymentMethod
                }
            }
            val method: SettingsShippingMethod? = cartResponse.shippingMethods?.delivery
            // Delivery is preselected from the response's own methods, not the stored ones, and
            // only when no shipping type is chosen and an address is stored.
            if (details.shippingType == null && AppSettings.address != null && method != null) {
                details.shippingType = ShippingType.DELIVERY
                details.shippingMethodId = method.id
            }
            AppSettings.orderDetails = details
        }
        return cartResponse
    }
}
