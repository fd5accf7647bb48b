package app.cart

import java.math.BigDecimal

/** A price to pay and its currency code. */
class CartPrice(val price: BigDecimal, val code: String)
