/*
 * Offers the saved order address's point as a Single, read from AppSettings only when it is
 * subscribed.
 */
package app.handlers

import app.auth.ApiService
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/** The server's geo calls (zones, reverse geocoding) and the point of the user's saved delivery address. */
class GeoRepository(@JvmField val api: ApiService) {
    /**
     * An empty Optional stands for no address or no point, since a Single cannot emit null.
     */
    fun load(): Single<Optional<Coordinates>> =
        Single.fromCallable { Optional.ofNullable(AppSettings.orderAddress?.coordinates) }
}
