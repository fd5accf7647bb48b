package addresses

/** The map's delivery address under the name the camera listener uses. */
typealias DeliveryAddress = app.address.DeliveryAddress
