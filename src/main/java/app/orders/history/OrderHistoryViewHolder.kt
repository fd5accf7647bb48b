package app.orders.history

/** An orders-list row under the name the row click uses. */
typealias OrderHistoryViewHolder = orders.OrderViewHolder
