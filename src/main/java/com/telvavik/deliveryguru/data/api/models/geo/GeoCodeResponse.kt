/*
 * Holds a geocoder answer and gives its point as two plain numbers.
 */
package com.telvavik.deliveryguru.data.api.models.geo

import com.telvavik.deliveryguru.data.api.models.Coordinates

/** An address the server found for a point or a query. */
class GeoCodeResponse(
    val city: String? = null,
    val street: String? = null,
    val building: String? = null,
    val address: String? = null,
    val postcode: String? = null,
    val coordinates: Coordinates? = null,
    val regionId: Long = 0
) {
    /**
     * Without coordinates, both latitude and longitude read 0.0.
     */
    val latitude: Double get() = coordinates?.latitude ?: 0.0

    val longitude: Double get() = coordinates?.longitude ?: 0.0
}
