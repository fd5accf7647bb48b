/*
 * Static forwarders to CartAnalytics. Generic events pass through unchanged, and opening the map
 * becomes trackOpenMap.
 */
package com.telvavik.deliveryguru.utils

/** The analytics events under the names the checkout listeners use: the same as CartAnalytics. */
object EventLogger {
    @JvmStatic
    fun logEvent(event: String, parameters: Map<String, Any?>?) = CartAnalytics.reportEvent(event, parameters)

    /** The order-type map was opened from [location]. */
    @JvmStatic
    fun logOrderTypeOpened(location: String) = CartAnalytics.trackOpenMap(location)
}
