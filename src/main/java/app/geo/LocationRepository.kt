/*
 * Each call builds a new DeviceLocation on the stored context; nothing is cached.
 */
package app.geo

import android.content.Context
import app.location.DeviceLocation

/** Where the device is: one fix from its location service. */
class LocationRepository(private val context: Context) {
    fun location(): DeviceLocation = DeviceLocation(context)
}
