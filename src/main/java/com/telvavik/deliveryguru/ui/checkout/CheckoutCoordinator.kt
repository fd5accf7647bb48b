/*
 * Builds the order from the cart and the saved order details in three steps meant to run in
 * sequence: checkCart's result feeds createOrder, whose Order feeds withDeliveryTime. createOrder
 * refuses before any network call when the check reports problems, and otherwise posts the body
 * that orderBody assembles from the cart repository's request map and AppSettings.orderDetails.
 * The delay reported at the end comes only from the timestamps on the returned Order.
 */
package com.telvavik.deliveryguru.ui.checkout

import app.di.CheckoutRepository
import app.handlers.CartRepository
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single
import java.time.Instant

/**
 * Places the order (the checkout presenter's `orderSubmitter`): after the region is loaded again, the cart is
 * checked with the server, then the order is created from the order details; the answer is the order with the
 * time until it is expected (ms).
 */
class CheckoutCoordinator(@JvmField val repository: CheckoutRepository, @JvmField val cartRepository: CartRepository) {

    /** Step 0: the cart checked against the region just loaded. */
    fun checkCart(): Single<CartValidationResponse> = cartRepository.validate(true)

    /** Step 1: the order created, unless the check found lines that can't be ordered or a too small order. */
    fun createOrder(checked: CartValidationResponse): Single<Order> {
        // Either condition stops here with an error that carries the whole check, so the caller
        // can show what to change; for example, one unavailable line still fails even when
        // canOrder is true.
        if (checked.errorMenuItems.isNotEmpty() || !checked.canOrder) {
            return Single.error(OrderNotAcceptedException(checked))
        }
        return com.bumptech.glide.ServerCalls.withApiErrors(repository.api.createOrder(orderBody()))
    }

    /** Step 2: the order with the time until it is expected. */
    fun withDeliveryTime(order: Order): Single<Pair<Order, Long>> {
        // A missing or unparsable timestamp becomes null rather than an error, so the order still
        // comes through with a time of 0.
        val created = order.createdAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
        val expected = order.expectedAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
        // For created 1000 ms and expected 1801000 ms the time is 1800000; an expected time before
        // the creation time is clamped to 0.
        val time = if (created != null && expected != null) maxOf(0L, expected - created) else 0L
        return Single.just(Pair(order, time))
    }

    /** The order as the server takes it: the cart's lines and the order details. */
    fun orderBody(): Map<String, Any?> {
        val details = AppSettings.orderDetails
        // The cart's map is filled in place, and keys set below overwrite any entry of the same
        // name it already holds.
        val body = cartRepository.requestBody()
        val type = details.shippingType ?: ShippingType.DELIVERY
        body["shippingType"] = type.name
        body["shippingMethodId"] = details.shippingMethodId
        // Exactly one of address or pickupPoint is written; a pickup order with no chosen point
        // sends pickupPoint as null.
        if (type == ShippingType.DELIVERY) body["address"] = details.address
        else body["pickupPoint"] = details.pickupPoint?.let { mapOf("id" to it.id) }
        // Unset details are still sent, as keys with null values.
        body["paymentMethod"] = details.paymentMethod?.type
        body["changeFor"] = details.changeFor
        body["cardId"] = details.card?.id
        body["sbpBindingId"] = details.sbpBinding?.bindingId
        body["peopleCount"] = details.peopleCount
        body["comment"] = details.comment
        body["desiredAt"] = details.desiredAt
        body["usingPoints"] = details.usingPoints
        body["cartId"] = details.cartId
        return body
    }

    /** The cart check before the order found something to change first. */
    class OrderNotAcceptedException(val checked: CartValidationResponse) : RuntimeException("The cart can't be ordered as it is")
}
