/*
 * An Observable that emits one location and then completes. It gives the newest last-known fix
 * across the enabled providers if there is one, otherwise the first live update from a single
 * provider. The disposable is handed over before anything else, so disposing cancels a pending
 * update request. Both error cases are checked before any location call.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.debug.DebugOption
import com.telvavik.deliveryguru.utils.LocationUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import s5.ResolutionRequiredException
import io.reactivex.rxjava3.core.Observable

/**
 * The user's location from the device's location providers (the app's location client, ContentBinding.currentLocation): the last known
 * location, else the first fix. Location off fails with ResolutionRequiredException, no permission with
 * SecurityException.
 */
class DeviceLocation(private val context: Context) : Observable<Location>() {
    @SuppressLint("MissingPermission")
    override fun subscribeActual(observer: Observer<in Location>) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The passive provider is dropped because it never starts a fix of its own.
        val providers = manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
        // These locals are captured by both the disposable and the listener, so each sees the
        // other's changes.
        var disposed = false
        var listener: LocationListener? = null
        // onSubscribe comes first, as the Observable contract requires, even on the error paths
        // below.
        observer.onSubscribe(Disposable.fromAction {
            disposed = true
            // listener is still null when disposal comes before the update request, and then
            // nothing is removed.
            listener?.let { manager.removeUpdates(it) }
        })
        when {
            // Permission is checked before the providers, so a missing permission yields
            // SecurityException even when location is off.
            !LocationUtils.hasLocationPermission() -> observer.onError(SecurityException("No location permission"))
            providers.isEmpty() -> observer.onError(ResolutionRequiredException(DebugOption()))
            else -> {
                // Providers with no cached fix are skipped. Example: a gps fix at time 100 and a
                // network fix at time 200 give the network fix.
                val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                if (last != null) {
                    observer.onNext(last)
                    observer.onComplete()
                    // Returns before any listener is registered, so this path leaves nothing to
                    // remove.
                    return
                }
                val update = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        // Removing first makes the listener one-shot, even after disposal, so the
                        // provider does not keep running.
                        manager.removeUpdates(this)
                        // After disposal no signal is sent.
                        if (disposed) return
                        observer.onNext(location)
                        observer.onComplete()
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    }

                    override fun onProviderEnabled(provider: String) {
                    }

                    override fun onProviderDisabled(provider: String) {
                    }
                }
                listener = update
                // Only the first provider is asked, with zero minimum time and distance so any fix
                // counts. Callbacks arrive on the main looper, so the subscribing thread needs no
                // looper.
                manager.requestLocationUpdates(providers.first(), 0L, 0f, update, Looper.getMainLooper())
            }
        }
    }
}
