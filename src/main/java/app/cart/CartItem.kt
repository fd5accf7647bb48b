/*
 * CartItem pairs a MenuItem with a CartData holding the count and modifiers, and gives each line
 * an id. Lines with the same product and modifiers share a key. totalPrice multiplies the unit
 * price with modifiers by the count.
 */
package app.cart

import app.menu.MenuItem
import java.math.BigDecimal

/** A cart line: a product with its count and chosen modifiers; [key] tells apart lines of one product. */
class CartItem(
    @JvmField val menuItem: MenuItem,
    @JvmField val data: CartData,
    @JvmField val groupId: Long = -1,
    id: Long = 0
) {
    /** The line's own id (its card finds it by this): the given one, or a new one. */
    @JvmField
    val id: Long = if (id > 0) id.also { lastId.accumulateAndGet(it, ::maxOf) } else lastId.incrementAndGet()

    @JvmField
    var removed = false

    val key: String get() = keyOf(menuItem.id, data.modifiers)

    val cartData: CartData get() = data

    /**
     * Reads data.count on every access, so it follows changes to the mutable count.
     */
    val count: Int get() = data.count

    /** The product's price with the line's modifiers (as the modifiers screen counts it) times the count. */
    fun totalPrice(): BigDecimal = com.telvavik.deliveryguru.utils.PriceUtils.calculateDishPrice(menuItem,
        data.modifiers.map { menu.SelectedModifier(it.id, it.quantity) }).multiply(BigDecimal.valueOf(data.count.toLong()))

    companion object {
        // Shared by all lines: a given id above the current value raises it through maxOf, so
        // after a line given id 40 a new line gets 41 unless a larger id was seen.
        private val lastId = java.util.concurrent.atomic.AtomicLong()

        // Sorts modifiers by id, so their order does not matter: item 7 with [3x2, 1x1] gives
        // "7:1x1,3x2", and with no modifiers it gives just "7".
        @JvmStatic
        fun keyOf(menuItemId: Long, modifiers: List<CartModifier>): String =
            if (modifiers.isEmpty()) menuItemId.toString()
            else menuItemId.toString() + modifiers.sortedBy { it.id }.joinToString(",", ":") { "${it.id}x${it.quantity}" }
    }

    // Kept in the cart but missing from the server's cart check (set by TaskRunner kind 21)
    @JvmField
    var unavailable = false
}

/** The count and modifiers of a cart line. */
class CartData(var count: Int = 1, val modifiers: List<CartModifier> = emptyList())

/** A chosen modifier of a cart line: its id and quantity. */
class CartModifier(val id: Long = 0, val quantity: Int = 1)
