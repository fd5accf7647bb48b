/*
 * Models two shapes of a restaurant from the server: a light map pin with its two icon URLs, and
 * the full record. Moshi maps the location and openingHours keys onto the renamed properties.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

/** A restaurant's pin on the map. */
class RestaurantMarker(
    val id: Long = 0,
    val name: String = "",
    @Json(name = "location") val coordinates: Coordinates? = null,
    val pinUrl: String? = null,
    val selectedPinUrl: String? = null
)

/** A restaurant as its card and the restaurants list show it. */
class Restaurant(
    val id: Long = 0,
    val pickupAvailable: Boolean = false,
    val name: String? = null,
    val phone: String? = null,
    val address: String = "",
    val landmark: String? = null,
    val location: Coordinates? = null,
    @Json(name = "openingHours") val workingHours: String? = null,
    val description: String? = null,
    val images: List<Image> = emptyList()
) {
    /**
     * Only the thumbnail URL of each picture is read.
     */
    class Image(val thumb: String? = null)
}
