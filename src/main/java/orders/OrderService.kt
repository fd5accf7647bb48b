/*
 * Builds the unsent Order for checkout from the server's validated cart prices and the saved order
 * details, subtracting the points the user chooses to spend.
 */
package orders

import app.cart.CartManager
import app.handlers.CartRepository
import cart.CartOptions
import com.telvavik.deliveryguru.data.api.models.BonusPoints
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.utils.AppSettings

/** The order as checkout shows it before it is placed: the cart priced by the server (POST cart/validate). */
class OrderService(@JvmField val cartManager: CartManager, private val cartRepository: CartRepository) {

    /** The cart calculated with the points the user spends (none when paying with points is off). */
    fun defaultCartOptions(): CartOptions =
        CartOptions(if (AppSettings.orderDetails.usingPoints) AppSettings.regionSettings.client.points else 0f)

    /** Blocking: the server's prices of the cart (items, delivery, discount), less the points spent. */
    fun getCalculatedOrder(): Order {
        // blockingGet waits on the calling thread, so getCalculatedOrder must run off the main
        // thread; a failed validation is rethrown here.
        val checked = cartRepository.validate(false).blockingGet()
        // The points come from the local calculation with defaultCartOptions, not from the
        // server's answer.
        val points = if (AppSettings.orderDetails.usingPoints) cartManager.calculateOrder(defaultCartOptions()).canBeSpent.toDouble() else 0.0
        val details = AppSettings.orderDetails
        // The total is clamped at zero: a total of 300 with 500 points to spend gives 0, not -200.
        return Order(
            paymentMethod = details.paymentMethod,
            peopleCount = details.peopleCount,
            comment = details.comment,
            itemsPrice = checked.itemsPrice,
            deliveryPrice = checked.deliveryPrice,
            totalDiscount = checked.discount,
            bonusPoints = BonusPoints(pointsUsed = points),
            totalPrice = maxOf(0.0, checked.totalPrice - points)
        )
    }
}
