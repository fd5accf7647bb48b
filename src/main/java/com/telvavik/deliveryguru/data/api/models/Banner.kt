/*
 * Holds a banner parsed from JSON, where the imageUrl key lands on url and BannerConstants gives
 * the values for the template's placeholders.
 */
package com.telvavik.deliveryguru.data.api.models

import com.telvavik.deliveryguru.entity.BannerType

/** A banner of GET banners; [template] has %{...} placeholders filled from [constants]. */
class Banner(
    val id: Long = 0,
    val type: BannerType = BannerType.IMAGE,
    val title: String? = null,
    val template: String? = null,
    val constants: BannerConstants = BannerConstants(),
    @com.squareup.moshi.Json(name = "imageUrl") val url: String? = null,
    val actionType: BannerActionType? = null,
    val actionUrl: String? = null,
    val actionEntityId: Long? = null
)

class BannerConstants(
    val percent: String = "",
    val daysLeft: Int = 0,
    val deliveryTime: String = "",
    @com.squareup.moshi.Json(name = "minDeliveryPrice") val minDeliveryPriceValue: Double = 0.0
) {
    /**
     * Prints the raw double with no trailing zeros and no exponent: 500.0 gives "500", 99.5 gives
     * "99.5" and 1.0E7 gives "10000000".
     */
    val minDeliveryPrice: String
        get() = java.math.BigDecimal.valueOf(minDeliveryPriceValue).stripTrailingZeros().toPlainString()
}

enum class BannerActionType { URL, EVENT }
