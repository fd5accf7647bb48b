/*
 * Holds a modifier as parsed, keeping the JSON price as a Double and giving it out as BigDecimal
 * for sums.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/** A product's modifier (an ingredient or option): quantitative ones are counted up to [maxCount]. */
class Modifier(
    val id: Long = 0,
    val name: String = "",
    @Json(name = "price") val priceValue: Double = 0.0,
    val quantitative: Boolean = false,
    val image: ModifierImage? = null,
    /** A master modifier's price replaces the product's instead of adding to it. */
    val master: Boolean = false,
    val isDefault: Boolean = false,
    val maxCount: Int = 1
) {
    /**
     * BigDecimal.valueOf goes through the double's shortest text, so 0.1 stays exactly 0.1.
     */
    val price: BigDecimal get() = BigDecimal.valueOf(priceValue)
}

class ModifierImage(val thumbUrl: String? = null)
