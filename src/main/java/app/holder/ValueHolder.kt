/*
 * A mutable slot for one delivery address: it starts empty, and each assignment replaces the last.
 */
package app.holder

import app.address.DeliveryAddress

/** Holds the last value handed to it (the map screen's address for the centre). */
class ValueHolder(private val kind: Int, private val flag: Boolean) {
    var value: DeliveryAddress? = null
}
