package com.telvavik.deliveryguru.data.api.models

/** The delivery zones of the region. */
class GeoZonesResponse
