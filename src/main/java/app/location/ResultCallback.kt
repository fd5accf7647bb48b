/*
 * Forwards RestaurantsPresenter's Rx results to its view, with type choosing the step. Type 0
 * passes a location and type 1 a location failure, both after hiding the loading state. Type 2
 * passes the restaurants response and type 3 a load error, and neither calls hideLoading.
 */
package app.location

import android.location.Location
import app.auth.ApiResponse
import kotlin.jvm.internal.Lambda
import timber.log.Timber

class ResultCallback(@JvmField val presenter: RestaurantsPresenter, @JvmField val type: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val location = value as Location
                presenter.view.hideLoading()
                presenter.view.onLocationChanged(location)
            }
            1 -> {
                val error = value as Throwable
                presenter.view.hideLoading()
                presenter.view.onFailure(error)
            }
            2 -> {
                val response = value as ApiResponse
                presenter.view.onResponse(response)
            }
            else -> {
                val error = value as Throwable
                // The error is logged through Timber before the view is told.
                Timber.e(error)
                presenter.view.onError(error)
            }
        }
    }
}
