/*
 * Stateless helpers; those without a context parameter use App.instance, so they need the
 * application object to exist. The brightness test weights red, green and blue by 0.299, 0.587 and
 * 0.114, so mid grey 128 scores about 0.502 and counts as light, while pure blue scores 0.114 and
 * counts as dark. localTime takes minutes, so 180 gives a fixed UTC+3 zone with no daylight-saving
 * shifts.
 */
package com.telvavik.deliveryguru.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.App
import java.text.DecimalFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** Small helpers for permissions, location, colours and phone calls. */
object LocationUtils {
    /**
     * The default checks only fine location; hasLocationPermission accepts either fine or coarse.
     */
    fun hasPermission(permission: String = Manifest.permission.ACCESS_FINE_LOCATION): Boolean =
        ContextCompat.checkSelfPermission(App.instance, permission) == PackageManager.PERMISSION_GRANTED

    fun hasLocationPermission(): Boolean = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
        hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Whether the device's location service is on. */
    fun isEnabled(): Boolean {
        val manager = App.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either the GPS or the network provider is on; this says nothing about
        // permission.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Light colours get dark text and icons on them. */
    fun isLightColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5

    fun toLocation(latitude: Double, longitude: Double): Location = Location("").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    fun callPhone(context: Context, phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /**
     * Groups thousands and keeps at most two decimals with trailing zeros dropped: 1234.5 gives
     * "1,234.5" and 3.0 gives "3". Separators follow the default locale.
     */
    fun formatPoints(points: Float): String = DecimalFormat("#,##0.##").format(points)

    /** The current time in a region [utcOffset] minutes east of UTC. */
    @JvmStatic
    fun localTime(utcOffset: Int): DateTime =
        DateTime(DateTimeZone.forOffsetMillis(utcOffset * 60_000))
}
