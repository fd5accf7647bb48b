package model

/** The restaurant a directions request is for. */
class RestaurantId(@JvmField val value: Long)
