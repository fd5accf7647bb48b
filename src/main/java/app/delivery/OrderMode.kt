package app.delivery

/** What the map screen is opened for: both order types, a delivery address, or a pickup restaurant. */
enum class OrderMode { NORMAL, DELIVERY, PICKUP }
