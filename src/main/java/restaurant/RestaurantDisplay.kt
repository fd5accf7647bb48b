/*
 * Lets a presenter show a loaded restaurant or its load error; the default error handling only
 * acts when the screen is a BaseControllerActivity.
 */
package restaurant

import app.ui.base.BaseControllerActivity
import com.telvavik.deliveryguru.data.api.models.Restaurant

/** The restaurant screen as its presenter sees it. */
interface RestaurantDisplay {
    fun showRestaurant(restaurant: Restaurant)

    /** A failed load: the screen's error dialog, whose button closes the screen. */
    fun showLoadError(error: Throwable) {
        (this as? BaseControllerActivity)?.errorsController?.showError(error, closeOnError = true)
    }
}
