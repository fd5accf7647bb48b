/*
 * Requests the restaurant rows for the stored region, passes them through
 * ServerCalls.withApiErrors, and wraps ResponseMapper's result in an ApiResponse.
 */
package app.session

import app.auth.ApiResponse
import app.auth.ApiService
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single

/** The restaurants of the user's region for the restaurants list, as an ApiResponse with the list as data. */
class SessionHelper(@JvmField val apiService: ApiService, @JvmField val locationRepository: Any?, @JvmField val activityHelper: Any?) {
    fun loadRestaurants(): Single<ApiResponse> =
        com.bumptech.glide.ServerCalls.withApiErrors(apiService.restaurantRows("false", AppSettings.regionId))
            .map { ApiResponse(app.handlers.ResponseMapper(20, false).apply(it)) }
}
