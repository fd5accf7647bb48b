/*
 * Opens a maps route from the user's current location to the card's restaurant. reload asks the
 * location client for a location while a blocking spinner shows. receive or onLocationFailed then
 * ends the spinner and clears the pending selectedId. detach cancels a lookup that is still
 * running.
 */
package restaurant

import android.content.ActivityNotFoundException
import android.content.Context
import android.location.Location
import com.google.android.gms.internal.measurement.ContentBinding
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.ResultConsumer
import javax.inject.Provider
import location.LocationReceiver
import model.RestaurantId
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The restaurant card's presenter: the route to the shown restaurant. The user's location is asked for (after the
 * location permission, request code 1), then a maps app opens with the route from there.
 */
class RestaurantPresenter(
    private val schedulers: AppSchedulers,
    private val contextProvider: Provider<Any>,
    private val locationClient: ContentBinding,
    private val interactor: RestaurantInteractor
) : LocationReceiver {

    var view: RestaurantContractView? = null

    /** The restaurant the card shows. */
    var restaurant: Restaurant? = null

    /** The restaurant whose route was asked for and not shown yet. */
    var selectedId: RestaurantId? = null

    private var subscription: Disposable? = null

    /** The answer to the location permission request: granted → the pending route. */
    val handler = g6.PendingPermissionRequest(g6.PermissionAssentee({ selectedId = null }) { if (selectedId != null) reload() })

    fun attach(view: RestaurantContractView) {
        this.view = view
    }

    fun detach(view: RestaurantContractView) {
        subscription?.dispose()
        // Only the attached view is cleared, so a late detach of an older view leaves a newer one
        // in place.
        if (this.view === view) this.view = null
    }

    /** Asks for the user's location for the pending route. */
    fun reload() {
        view?.showActivityBlocking()
        // Cancels any earlier lookup so that only one location result can arrive.
        subscription?.dispose()
        val observer = locationClient.currentLocation().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(0, this), Consumer { onLocationFailed() })
        subscription = observer
    }

    override fun receive(location: Location) {
        view?.hideActivityBlocking()
        val target = restaurant
        // Without a pending route or a restaurant location there is nothing to open, and this
        // check keeps the interactor's non-null assertion from failing.
        if (selectedId == null || target?.location == null) return
        // Cleared before starting the activity, so a second location result cannot open a second
        // maps app.
        selectedId = null
        try {
            (contextProvider.get() as Context).startActivity(interactor.directions(location, target))
        } catch (e: ActivityNotFoundException) {
            view?.showErrorDialog()
        }
    }

    private fun onLocationFailed() {
        view?.hideActivityBlocking()
        selectedId = null
        view?.showErrorDialog()
    }
}
