package app.inject

import app.cart.CartManager

/** Keeps the services started with the application reachable until it terminates. */
class LaunchServices(@JvmField val cartManager: CartManager, val kind: Int)
