package com.telvavik.deliveryguru.data.api.models

/** The delivery zones of the region. */
class GeoZonesResponse(val zones: List<GeoZone> = emptyList())

/** A delivery zone: its polygon is a list of rings, the first the outer one. */
class GeoZone(
    val id: Long = 0,
    val regionId: Long = 0,
    val name: String = "",
    val deliveryPrice: Double = 0.0,
    val minOrderPrice: Double = 0.0,
    val polygon: List<List<Coordinates>> = emptyList()
)
