/*
 * A single-slot holder: data is null until the first setData call.
 */
package com.telvavik.deliveryguru.utils

/** Holds the last data loaded from the server. */
class DataCache<T> {
    var data: T? = null
        private set

    fun setData(value: T) {
        data = value
    }
}
