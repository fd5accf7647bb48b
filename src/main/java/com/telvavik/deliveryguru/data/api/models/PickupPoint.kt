/*
 * A mutable holder with a no-argument constructor, filled field by field; landmark, hours and
 * location may stay null.
 */
package com.telvavik.deliveryguru.data.api.models

/** The restaurant shown on the map's card, as it is picked for pickup. */
class PickupPoint {
    var id: Long = 0
    var name: String = ""
    var landmark: String? = null
    var workingHours: String? = null
    var region: Long = 0
    var location: LocationJson? = null
}
