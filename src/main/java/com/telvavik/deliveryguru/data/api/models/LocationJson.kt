package com.telvavik.deliveryguru.data.api.models

/** A point saved with a pickup restaurant. */
class LocationJson(val latitude: Double = 0.0, val longitude: Double = 0.0)
