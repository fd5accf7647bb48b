package app.cart

/** The cart as it is sent to the server with an order. */
class CartRequest
