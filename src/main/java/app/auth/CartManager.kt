package app.auth

/** The cart under the name the map screen's presenter uses. */
typealias CartManager = app.cart.CartManager
