package K5

/** The map's delivery address under the name the presenter callbacks use. */
typealias DeliveryAddress = app.address.DeliveryAddress
