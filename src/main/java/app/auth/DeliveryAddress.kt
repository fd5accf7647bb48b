package app.auth

/** The map's delivery address under the name the map screen uses. */
typealias DeliveryAddress = app.address.DeliveryAddress
