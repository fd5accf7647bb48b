package app.address

/** A delivery address picked on the map. */
class DeliveryAddress
