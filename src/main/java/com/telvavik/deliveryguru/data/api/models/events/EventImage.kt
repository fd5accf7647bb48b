/*
 * Wraps one picture URL and gives it out under both names the views read; both are null when the
 * URL is.
 */
package com.telvavik.deliveryguru.data.api.models.events

/** A picture of an event; the server gives one URL, used both for the list thumbnail and the full picture. */
class EventImage(val url: String? = null) {
    val big: String? get() = url

    val thumb: String? get() = url
}
