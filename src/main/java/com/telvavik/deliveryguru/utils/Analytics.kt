/*
 * A static forwarding point for analytics events.
 */
package com.telvavik.deliveryguru.utils

/** Product analytics under the name some screens use: the events go to CartAnalytics.reportEvent. */
object Analytics {
    /**
     * There is no JvmOverloads, so Java callers must pass params explicitly, null included.
     */
    @JvmStatic
    fun logEvent(event: String, params: Map<String, Any?>? = null) = CartAnalytics.reportEvent(event, params)
}
