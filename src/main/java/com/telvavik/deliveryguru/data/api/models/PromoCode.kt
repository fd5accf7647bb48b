/*
 * Holds the server's promo check; Moshi reads the JSON value VALID into ACTIVE and reads the other
 * statuses by their own names.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

/** The server's verdict on a promo code for a cart total. */
class PromoCode(
    val code: String = "",
    val status: PromoStatus? = null,
    val discount: Double = 0.0,
    val description: String? = null
)

enum class PromoStatus { @Json(name = "VALID") ACTIVE, NOT_FOUND, EXPIRED, MIN_AMOUNT_NOT_REACHED }
