package common

/** The app's price formatter (one object under the names its callers use). */
typealias PriceFormatter = pricing.PriceFormatter
