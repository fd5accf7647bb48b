package app.orders.active

/** The menu's active-orders controller (its context, binding and pager adapter). */
typealias ActiveOrdersController = app.actions.CartItemClickListener
