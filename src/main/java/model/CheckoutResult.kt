package model

import java.math.BigDecimal

/** The totals of the cart at checkout: the price to pay and the price without discounts. */
class CheckoutResult(val price: BigDecimal = BigDecimal.ZERO, val oldPrice: BigDecimal = BigDecimal.ZERO)
