/*
 * Builds the cart check body afresh on each call from the cart manager's lines, AppSettings and
 * the promo-code supplier, keeping key order in a LinkedHashMap. With no shipping type set,
 * DELIVERY is sent. Answers pass through ServerCalls.withApiErrors and then to a
 * CartValidationHandler over a CartInteractor that wraps this repository. repeat rebuilds the cart
 * from an old order, clear and discard reset it around checkout, and CartEvents holds the subjects
 * other code watches.
 */
package app.handlers

import app.auth.ApiService
import app.cart.CartData
import app.cart.CartItem
import app.cart.CartManager
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.OrderRepeatLine
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

/** The cart as the server sees it: POST cart/validate with the cart's lines, the region, shipping type, promo codes and payment method. */
class CartRepository(private val api: ApiService, @JvmField val cartManager: CartManager, private val promoCodes: () -> List<String>) {

    /** The saved cart lines. */
    val cartDao get() = cartManager.cartDao

    /**
     * One CartEvents per repository; CartInteractor reads this same instance, so both sides share
     * its subjects.
     */
    @JvmField
    val cartEvents = CartEvents()

    /** The request body of a cart check (also the lines of an order). */
    fun requestBody(): MutableMap<String, Any?> = linkedMapOf(
        "regionId" to AppSettings.regionId,
        "shippingType" to (AppSettings.orderDetails.shippingType ?: ShippingType.DELIVERY).name,
        "items" to cartManager.items.map { line ->
            mapOf("menuItemId" to line.menuItem.id, "count" to line.data.count,
                "modifiers" to line.data.modifiers.map { mapOf("id" to it.id, "quantity" to it.quantity) })
        },
        "promoCodes" to promoCodes(),
        "paymentMethod" to AppSettings.orderDetails.paymentMethod?.type
    )

    /** The checked cart; its answer is applied to the cart and (with [updateOrder]) to the order details. */
    fun validate(updateOrder: Boolean): Single<CartValidationResponse> =
        com.bumptech.glide.ServerCalls.withApiErrors(api.validateCart(requestBody()))
            .map { CartValidationHandler(CartInteractor(cartManager, this), updateOrder).invoke(it) }

    /**
     * Runs the same check without updating order details and drops the answer, so it only
     * completes or fails.
     */
    fun verifyCart(): Completable = validate(false).ignoreElement()

    /** An old order checked again (POST orders/{id}/repeat): its available lines, with their modifiers and counts,
     *  become the cart; the lines that can't be ordered now are returned. */
    fun repeat(orderId: Long): Single<List<OrderRepeatLine>> = com.bumptech.glide.ServerCalls.withApiErrors(api.repeatOrder(orderId)).map { answer ->
        cartManager.clear()
        // The cart is cleared only once the answer arrives, so a failed call leaves it as it was.
        // partition keeps the server's order: with 5 lines of which 2 are unavailable, 3 go into
        // the cart and 2 are returned.
        val (available, unavailable) = answer.items.partition { it.available }
        // Each line keeps the answer's count, modifiers and group id; the count is passed both
        // inside CartData and as changeLine's amount.
        for (line in available) cartManager.changeLine(CartItem(line.menuItem(), CartData(line.count, line.modifiers), line.groupId), line.count)
        unavailable
    }

    // The cart as checkout handles it (the checkout presenter's `cart`)
    /** Empties the cart (lines, saved lines and the cart's server id). */
    fun clear() {
        // Emptying the manager alone would keep the old server cart id in the order details, so
        // that id is cleared there as well.
        cartManager.clear()
        val details = AppSettings.orderDetails
        details.cartId = null
        AppSettings.orderDetails = details
    }

    /** Checks the cart with the server again, applying its answer to the cart and to the order details. */
    fun reload(): Single<Any> = validate(true).map { it as Any }

    /** Leaves checkout without an order: the cart stays, only its check result is forgotten. */
    fun discard() {
        cartManager.confirmedPriceRequest = null
        cartManager.validationError = null
    }

    /** Signals of the cart's lines changed or to be reloaded. */
    class CartEvents {
        /**
         * A PublishSubject replays nothing, so only subscribers present when a signal is sent
         * receive it.
         */
        @JvmField
        val changes = PublishSubject.create<Signal>()

        @JvmField
        val reloads = PublishSubject.create<Signal>()
    }
}

/** What a cart check's answer is applied to. */
class CartInteractor(@JvmField val cartManager: CartManager, @JvmField val cartRepository: CartRepository) {
    /**
     * Forwards to the repository's single CartEvents, so signals sent through the interactor reach
     * the same subscribers.
     */
    val cartEvents get() = cartRepository.cartEvents
}

