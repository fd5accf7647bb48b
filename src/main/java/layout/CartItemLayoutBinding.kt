package layout

/** The cart as the checkout presenter holds it (its `cart`): the server's cart check. */
typealias CartItemLayoutBinding = app.handlers.CartRepository
