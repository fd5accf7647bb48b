/*
 * Packs several one-argument callbacks into one Kotlin function type and picks the job by kind on
 * every call. target and arg are fixed at construction, while value comes from the caller. Each
 * branch casts them to the types its kind expects, so a wrong pairing throws ClassCastException.
 * Results differ by kind: the handler's result for 9, Unit for 10 and 11, a list of tag ids for
 * 17, and for every other kind a Single zipping the current region, all regions and the
 * restaurants.
 */
package app.deliveryguru.callbacks

import android.app.Dialog
import app.adapters.ConsumerAdapter
import app.delivery.AddressPanelController
import app.delivery.PresenterCallback
import app.delivery.RegionSelectPresenter
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.LocationJson
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource

/**
 * The map screen's one-argument callbacks; kind picks the job:
 * 9 a region row tapped in the region dialog (target the dialog, arg the region handler): close it, hand on the region;
 * 10 the location permission answer for "closest restaurant" (target the activity, arg its panel controller);
 * 11 the current region for a chosen pickup restaurant (target the presenter, arg the PickupPoint): save it, leave;
 * 12 after the region refresh (target the presenter, arg the restaurants Single): current region, regions, restaurants.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int, @JvmField val arg: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // The dialog is dismissed first, then the region handler gets the tapped value and its
        // result becomes this call's result.
        9 -> {
            (target as Dialog).dismiss()
            (arg as (Any?) -> Any?).invoke(value)
        }
        10 -> {
            val controller = arg as AddressPanelController
            val presenter = controller.activity.presenter
            // Only an explicit true starts the location request. A denial or null does nothing but
            // return Unit.
            if (value == true) {
                // The location is fetched on the background scheduler and handled on the main
                // thread. PresenterCallback kind 7 maps it to a further source. Success goes
                // through ConsumerAdapter 16 to PresenterCallback 8, and errors go through adapter
                // 17 to PresenterCallback 15.
                val observer = presenter.locationClient.currentLocation().subscribeOn(AppSchedulers.background()).observeOn(AndroidSchedulers.mainThread())
                    .flatMap { PresenterCallback(presenter, 7).invoke(it) as ObservableSource<Any> }
                    .subscribe(ConsumerAdapter(16, PresenterCallback(presenter, 8)), ConsumerAdapter(17, PresenterCallback(presenter, 15)))
                // The subscription outlives this call and is referenced only from the controller.
                controller.permissionDisposable = observer
            }
            Unit
        }
        11 -> {
            val presenter = target as RegionSelectPresenter
            val point = arg as PickupPoint
            val region = value as Region
            // The view hears onComplete before the order details change.
            presenter.view.onComplete()
            val details = AppSettings.orderDetails
            details.shippingType = ShippingType.PICKUP
            details.pickupPoint = com.telvavik.deliveryguru.entity.PickupPoint(point.id, point.name, point.landmark.orEmpty()).apply {
                landmark = point.landmark
                workingHours = point.workingHours
                this.region = point.region
                // A point without a location leaves the entity's location null.
                location = point.location?.let { LocationJson(it.latitude, it.longitude) }
            }
            // Cleared so the details hold the pickup point and no delivery address.
            details.address = null
            // Written back through the AppSettings setter so the changed details are stored.
            AppSettings.orderDetails = details
            // Example: with pending region 5 and a point in region 5, the pending choice is
            // cleared. With a point in region 7, or no pending choice, the view is reset instead.
            if (presenter.regionRepository.pendingRegionId != null && region.id == point.region) presenter.clearSelectedRegion()
            else presenter.view.onReset()
            Unit
        }
        // 17 the tags that would find nothing next to the chosen ones (target the tags repository, arg the
        // chosen ids, value the tags with the menu): their ids
        17 -> {
            val (tags, menu) = value as Pair<List<app.events2.TagItem>, com.telvavik.deliveryguru.entity.Menu>
            val chosen = (arg as List<Long>).toSet()
            // An empty chosen set matches every item, because containsAll of an empty set is true.
            val found = menu.items.filter { it.tagIds.containsAll(chosen) }
            // Example: chosen {1}, items tagged {1,2}, {1,3} and {4}, and tags 1 to 5. The first
            // two items are found, tags 2 and 3 appear in them, so the result is [4, 5].
            tags.map { it.id }.filter { it !in chosen && found.none { item -> it in item.tagIds } }
        }
        else -> {
            // Covers kind 12 and any other unlisted kind. The zip fails when regionSingle finds no
            // cached region for the current id.
            val presenter = target as RegionSelectPresenter
            Single.zip(presenter.regionRepository.regionSingle(), presenter.regionRepository.regionsSingle(),
                Single.wrap(arg as SingleSource<Any>)) { region, regions, restaurants -> Triple(region, regions, restaurants) }
        }
    }
}
