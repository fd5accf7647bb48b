/*
 * Passes each event and its optional parameters straight to CartAnalytics.reportEvent, unchanged.
 */
package app.analytics

import com.telvavik.deliveryguru.utils.CartAnalytics

/** Sends the cart screen's events to the app's analytics. */
class Tracker {
    fun track(event: String, params: Map<String, Any?>? = null) = CartAnalytics.reportEvent(event, params)
}
