package app.address

/**
 * A delivery address picked on the map, as the address sheet shows it: the parts in order (city, street with
 * building, building), whether it is still being looked up, and the point.
 */
class DeliveryAddress(
    val city: String? = null,
    val street: String? = null,
    val building: String? = null,
    val isLoading: Boolean = false,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) {
    /** No address (yet): loading while the point is looked up, else nothing found. */
    constructor(isLoading: Boolean) : this(null, null, null, isLoading)
}
