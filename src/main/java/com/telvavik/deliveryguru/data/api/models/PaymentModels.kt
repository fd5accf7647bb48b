/*
 * Hold the server's payment replies: the page to open for a card payment, and the status, which is
 * null when not sent.
 */
package com.telvavik.deliveryguru.data.api.models

/** The bank's payment page of an order. */
class CardPaymentInfoResponse(val orderId: Long = 0, val formUrl: String = "")

/** Whether an order is paid. */
class PaymentStatusResponse(val orderId: Long = 0, val status: Status? = null) {
    enum class Status { SUCCESS, PENDING, CANCELLED }
}
