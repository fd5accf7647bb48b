package cart

/** A line of the cart. */
typealias CartItem = app.cart.CartItem
