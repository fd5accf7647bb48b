package i5

typealias k_2 = app.cart.CartManager
