/*
 * Models one menu product as Moshi reads it, with defaults for any absent field, and shows its
 * values under the names the rest of the app reads. Prices arrive as doubles and are turned into
 * BigDecimal on every read. Several properties give a second name to the same value.
 */
package app.menu

import com.squareup.moshi.Json
import java.math.BigDecimal

/** A product of the menu (an item of GET menu); [available] is false while it is in the region's stop list. */
class MenuItem(
    val id: Long = 0,
    val groupId: Long = 0,
    val name: String = "",
    val description: String? = null,
    @Json(name = "price") val priceValue: Double = 0.0,
    @Json(name = "oldPrice") val oldPriceValue: Double? = null,
    val weight: String? = null,
    val imageUrl: String? = null,
    val tagIds: List<Long> = emptyList(),
    val maxCount: Int = 99,
    val available: Boolean = true
) {
    /** Not sold at the chosen address: the item is in the region's stop list (the rows read it under this name). */
    val restricted: Boolean get() = !available

    /**
     * BigDecimal.valueOf goes through the double's string form, so 0.1 gives 0.1 and not the long
     * binary expansion that new BigDecimal(0.1) would give. A new value is made on each read.
     */
    val price: BigDecimal get() = BigDecimal.valueOf(priceValue)

    /**
     * Null when the server sends no old price.
     */
    val oldPrice: BigDecimal? get() = oldPriceValue?.let { BigDecimal.valueOf(it) }

    val maxQuantity: Int get() = maxCount

    val isRestricted: Boolean get() = restricted

    /**
     * Gives the same value as restricted and isRestricted; all three read available.
     */
    val unavailable: Boolean get() = !available

    /** Items sold by the piece show a counter; all of the server's items are. */
    fun hasCounter(): Boolean = maxCount > 1

    /**
     * Gives the same result as hasCounter: true for a maxCount of 2 or more, such as the default
     * 99, and false for 1 or less.
     */
    fun isCountable(): Boolean = hasCounter()

    // The card's texts and the modifier groups (GET menu fields; absent ones keep these defaults)
    var composition: String = ""

    var portion: String? = null

    var calories: Int = 0

    var proteins: String = ""

    var fats: String = ""

    var carbs: String = ""

    var modifierGroups: List<com.telvavik.deliveryguru.entity.ModifierGroup> = emptyList()
}
