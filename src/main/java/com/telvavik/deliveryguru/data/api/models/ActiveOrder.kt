/*
 * Turns the server's status string of an active order into the state the strip draws.
 */
package com.telvavik.deliveryguru.data.api.models

/** An order not yet delivered or cancelled, as the menu's active-orders strip shows it. */
class ActiveOrder(val id: Long = 0, val number: String = "", val status: String = "") {
    /**
     * Pairs of statuses share a state: waiting_for_payment shows as ACCEPTED and delivering shows
     * as DELIVERING. A status not listed gives UNKNOWN instead of failing.
     */
    fun state(): OrderState = when (status) {
        "new", "waiting_for_payment" -> OrderState.ACCEPTED
        "being_prepared" -> OrderState.PREPARING
        "ready" -> OrderState.WAITING_FOR_PICKUP
        "waiting_for_delivery", "delivering" -> OrderState.DELIVERING
        "delivered" -> OrderState.DELIVERED
        "cancelled" -> OrderState.CANCELED
        else -> OrderState.UNKNOWN
    }
}

enum class OrderState { ACCEPTED, PREPARING, WAITING_FOR_PICKUP, DELIVERING, DELIVERED, CANCELED, UNKNOWN }
