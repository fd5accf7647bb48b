package cart

/** A line of the cart. */
class CartItem
