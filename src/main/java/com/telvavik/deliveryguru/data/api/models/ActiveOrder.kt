package com.telvavik.deliveryguru.data.api.models

/** An order not yet delivered or cancelled, as the menu's active-orders strip shows it. */
class ActiveOrder(val id: Long = 0, val number: String = "", val status: String = "") {
    fun state(): OrderState = when (status) {
        "NEW", "WAITING_FOR_PAYMENT" -> OrderState.ACCEPTED
        "COOKING" -> OrderState.PREPARING
        "READY" -> OrderState.WAITING_FOR_PICKUP
        "ON_THE_WAY" -> OrderState.DELIVERING
        "DELIVERED" -> OrderState.DELIVERED
        "CANCELLED" -> OrderState.CANCELED
        else -> OrderState.UNKNOWN
    }
}

enum class OrderState { ACCEPTED, PREPARING, WAITING_FOR_PICKUP, DELIVERING, DELIVERED, CANCELED, UNKNOWN }
