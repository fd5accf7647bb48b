package delivery

/** The order type the map screen is opened with (the cart's current one) under the cart's name for it. */
typealias OrderType = app.delivery.OrderMode
