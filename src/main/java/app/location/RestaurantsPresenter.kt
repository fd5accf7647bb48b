/*
 * Drives the two loads of the restaurants screen: the current location and the restaurant list.
 * Each load shows a loading state on the view and runs its source on the io scheduler. Results
 * reach ResultCallback on the main thread, types 0 and 1 for the location and types 2 and 3 for
 * the restaurants. The subscription is then added to disposables.
 */
package app.location

import app.ui.base.BasePresenter
import app.session.SessionHelper
import app.support.ConsumerAdapter
import com.google.android.gms.internal.measurement.ContentBinding
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RestaurantsPresenter(
    @JvmField val appSchedulers: AppSchedulers,
    @JvmField val sessionHelper: SessionHelper,
    @JvmField val locationClient: ContentBinding
) : BasePresenter<LocationListener>() {

    fun subscribeToLocation() {
        (view as LocationListener).showLocationLoading()
        // The work runs on the io scheduler and results arrive on AndroidSchedulers.mainThread(). The subscription is
        // kept in disposables so it is disposed along with the others.
        val source = locationClient.currentLocation()
        val scheduled = source.subscribeOn(appSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val subscription = scheduled.subscribe(
            ConsumerAdapter(7, ResultCallback(this, 0)),
            ConsumerAdapter(8, ResultCallback(this, 1))
        )
        disposables.add(subscription)
    }

    fun subscribeToSession() {
        (view as LocationListener).showLoading()
        // The observer for this Single-style source is built by hand, and ObserveOnSingleObserver
        // adds the hop to the main thread.
        val source = sessionHelper.loadRestaurants()
        val scheduled = source.subscribeOn(appSchedulers.io())
        val mainThread = AndroidSchedulers.mainThread()
        val subscription = P6.ConsumerSingleObserver(
            ConsumerAdapter(9, ResultCallback(this, 2)),
            1,
            ConsumerAdapter(10, ResultCallback(this, 3))
        )
        // NullPointerException passes through unchanged, and any other throwable is wrapped by
        // subscribeFailure. In both cases the subscription is never added to disposables.
        try {
            scheduled.subscribe(U6.ObserveOnSingleObserver(subscription, mainThread))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(subscription)
    }
}
