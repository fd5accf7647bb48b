package cart

/** The cart under the name the checkout presenter uses. */
typealias CartManager = app.cart.CartManager
