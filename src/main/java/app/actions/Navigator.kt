package app.actions

/** The cart screen's navigation (the screen's own navigation controller). */
typealias Navigator = B5.CartItemClickListener
