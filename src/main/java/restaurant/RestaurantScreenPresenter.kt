/*
 * Loads a restaurant from the server and hands the mapped Restaurant, or the error, to the screen.
 * The restaurant is found either by id or by taking the first marker in the region's restaurant
 * list and loading that one. Work runs on the io scheduler, and results arrive on the main thread.
 */
package restaurant

import app.auth.ApiService
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/** The restaurant screen's presenter: loads one restaurant (by id, or the region's only one) for the screen. */
class RestaurantScreenPresenter(
    private val view: RestaurantDisplay,
    private val api: ApiService,
    private val schedulers: AppSchedulers
) {
    fun loadRestaurant(id: Long) = show(ServerCalls.withApiErrors(api.restaurant(id)))

    /** The region's only restaurant (the app runs with one restaurant). */
    fun loadSingleRestaurant() = show(ServerCalls.withApiErrors(api.restaurants("false", AppSettings.regionId)).flatMap { response ->
        val markers = app.handlers.ResponseMapper(20, false).apply(response) as List<*>
        // An empty region list throws here; inside flatMap that throw becomes the stream's error
        // and reaches showLoadError.
        val first = markers.firstOrNull() as com.telvavik.deliveryguru.data.api.models.RestaurantMarker?
            ?: throw IllegalStateException("no restaurant in the region")
        ServerCalls.withApiErrors(api.restaurant(first.id))
    })

    private fun show(source: Single<RestaurantFromServer>) {
        source.map { it.toRestaurant() }
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showRestaurant(it) }, { view.showLoadError(it) })
    }

    /**
     * Only the thumb of each image is kept when building the display model.
     */
    private fun RestaurantFromServer.toRestaurant() = Restaurant(id, isPickupAvailable, name, phone, address, landmark,
        coordinates, openingHours, description, images.map { Restaurant.Image(it.thumb) })
}
