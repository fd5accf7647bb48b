package cart

/** The cart's totals (price to pay and price without discounts), under the name the cart widget uses. */
typealias CheckoutResult = model.CheckoutResult
