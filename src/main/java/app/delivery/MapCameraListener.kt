/*
 * Reacts to map camera moves by clearing the shown marker and restaurant card and, outside pickup
 * mode, looking up the address under the new camera centre after a 500 ms delay. Two shared
 * boolean refs, set elsewhere, make it skip moves made while the keyboard is open and the first
 * move after it closes. The lookup first emits DeliveryAddress(true), then the delayed result, and
 * both go to the presenter through the two subscriber adapters. Each new lookup disposes the
 * previous subscription, so only the latest camera position's lookup survives.
 */
package app.delivery

import app.address.DeliveryAddress
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.select_order_type.mapView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import timber.log.Timber
import rx.Retry
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class MapCameraListener(private val keyboardOpen: Ref.BooleanRef, private val wasKeyboardOpen: Ref.BooleanRef, private val activity: SelectOrderTypeActivity) :
        OnCameraChangeListener {
    override fun onCameraChanged(eventData: CameraChangedEventData) {
        // While the keyboard is open the flag is latched, and the next move after it closes only
        // clears the flag, so neither move starts a lookup.
        if (keyboardOpen.element) {
            wasKeyboardOpen.element = true
            Timber.d("map moved with opened keyboard")
        } else if (wasKeyboardOpen.element) {
            wasKeyboardOpen.element = false
            Timber.d("map moved after keyboard closed")
        } else {
            Timber.d("map moved ${activity.wasShown}")
            if (activity.wasShown) {
                activity.markerController?.clearMarker()
                activity.restaurantCard.hide()
            }

            val presenter = activity.presenter
            presenter.apply {
                // The centre is read now, at the moment of the move, and handed to the delayed map
                // step instead of being read again after the timer.
                val latitude = activity.binding.mapView.getMapboxMap().getCameraState().center.latitude()
                val longitude = activity.binding.mapView.getMapboxMap().getCameraState().center.longitude()

                val wasShown = activity.wasShown
                val isInPickupState = activity.getOrderMode() == OrderMode.PICKUP

                if (wasShown) {
                    // The region subscription is dropped only when something was shown; otherwise
                    // it keeps running.
                    regionSubscription.dispose()
                }
                if (!isInPickupState) {
                    // Disposing the pending lookup before replacing it debounces rapid moves:
                    // three moves 200 ms apart leave only the last move's 500 ms timer to fire.
                    addressSubscription.dispose()
                    addressSubscription = Observable.concat(
                            Observable.just(DeliveryAddress(true)),
                            Observable
                                    .timer(500, TimeUnit.MILLISECONDS, schedulers.computation())
                                    .map(MapMoveAction(this, latitude, longitude))
                                    .subscribeOn(schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onErrorResumeNext(Retry(4, false))
                    ).subscribe(LambdaAdapter(11, PresenterCallback(this, 11)), LambdaAdapter(12, PresenterCallback(this, 12)))
                }
            }
        }
    }
}
