package app.cart

import java.math.BigDecimal

/** The cart with its totals, as the cart and checkout screens show it and as it is sent with an order. */
class CartRequest(
    val items: List<CartItem> = emptyList(),
    val price: BigDecimal = BigDecimal.ZERO,
    val discountedPrice: BigDecimal = BigDecimal.ZERO,
    /** The points that may be spent on this cart. */
    val canBeSpent: BigDecimal = BigDecimal.ZERO
)
