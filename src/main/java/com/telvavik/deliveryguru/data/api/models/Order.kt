/*
 * Models an order and converts its time texts through one parser, isoMillis. That parser tries an
 * offset date-time first and falls back to a local one in the device's zone. The creation time
 * stands in for updatedAt when none was sent. OrderItem builds the text of a line's modifiers, and
 * OrderDiscount gives its amount as BigDecimal.
 */
package com.telvavik.deliveryguru.data.api.models

import com.telvavik.deliveryguru.entity.ShippingType

/** An order of the user, as the server returns it (times are ISO-8601 strings). */
class Order(
    val id: Long = 0,
    val number: String = "",
    val status: String = "",
    val isCancelled: Boolean = false,
    val isCancelable: Boolean = false,
    val createdAt: String? = null,
    val expectedAt: String? = null,
    val desiredAt: String? = null,
    val regionId: Long = 0,
    val shippingMethod: OrderShippingMethod? = null,
    val paymentMethod: PaymentMethod? = null,
    val paymentStatus: String? = null,
    val changeFor: Double? = null,
    val peopleCount: Int = 1,
    val comment: String? = null,
    val userName: String? = null,
    val phone: String? = null,
    val items: List<OrderItem> = emptyList(),
    val itemsPrice: Double = 0.0,
    val deliveryPrice: Double = 0.0,
    val totalDiscount: Double = 0.0,
    val discounts: List<OrderDiscount> = emptyList(),
    val firstDiscountName: String? = null,
    val bonusPoints: BonusPoints? = null,
    val totalPrice: Double = 0.0
) {
    // What the order screen reads (times in epoch millis; gifts and the last change when the server sends them)
    var gifts: List<OrderItem> = emptyList()
    var updatedAt: String? = null
    var regulatedAt: String? = null

    /**
     * An absent or empty createdAt gives 0, so this getter never returns null.
     */
    fun createdAt(): Long = isoMillis(createdAt) ?: 0L

    /**
     * With no update yet, the creation time stands in, so a fresh order reports its createdAt.
     */
    fun updatedAt(): Long = isoMillis(updatedAt) ?: createdAt()

    fun expectedAt(): Long? = isoMillis(expectedAt)

    fun desiredAt(): Long? = isoMillis(desiredAt)

    fun regulatedAt(): Long? = isoMillis(regulatedAt)

    /**
     * Null or empty text gives null. Text with an offset parses directly. Text without an offset
     * fails that parse and is read as local time in the device's default zone. Text that neither
     * form accepts throws from the fallback parse.
     */
    private fun isoMillis(value: String?): Long? = value?.takeIf { it.isNotEmpty() }?.let {
        runCatching { java.time.OffsetDateTime.parse(it).toInstant().toEpochMilli() }
            .getOrElse { _ -> java.time.LocalDateTime.parse(value).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() }
    }

    // The servings ordered (units over all lines)
    fun totalItemCount(): Int = items.sumOf { it.count }
}

class OrderShippingMethod(val type: ShippingType? = null, val address: AddressJson? = null, val point: OrderPoint? = null)

class OrderPoint(val id: Long = 0, val name: String = "", val address: String? = null, val landmark: String? = null)

/** A line of an order; [modifiers] are the chosen modifiers with their quantities. */
class OrderItem(
    val id: Long = 0,
    val name: String? = null,
    val count: Int = 0,
    val oneItemPrice: Double = 0.0,
    val totalPrice: Double = 0.0,
    val modifiers: List<OrderModifier> = emptyList()
) {
    fun hasModifiers() = modifiers.isNotEmpty()

    /**
     * Adds an x count only above one: cheese with quantity 2 and sauce with quantity 1 give
     * "cheese x2, sauce".
     */
    fun getModifiersDescription() = modifiers.joinToString(", ") { if (it.quantity > 1) "${it.name} x${it.quantity}" else it.name }

    // The line's menu item (the server keys lines by the menu item's id and name)
    val menuItem: OrderItem get() = this
}

class OrderModifier(val id: Long = 0, val name: String = "", val price: Double = 0.0, val quantity: Int = 1)

class OrderDiscount(val name: String? = null, val amount: Double = 0.0) {
    // The promo code's percent (0: a fixed amount) and the amount as money
    var percent: Int = 0

    /**
     * Converted through the amount's shortest decimal text, so sums of discounts stay exact.
     */
    val discount: java.math.BigDecimal get() = java.math.BigDecimal.valueOf(amount)
}

class BonusPoints(val pointsUsed: Double = 0.0, val pointsExpected: Double = 0.0)
