package com.telvavik.deliveryguru.data.api.models.payment

/** The server's answer to a Google Pay token sent for an order. */
class GooglePaymentResponse(val orderId: Long = 0, val status: String? = null)
