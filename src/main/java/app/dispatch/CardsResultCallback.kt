/*
 * Handles the result of a cards request, with kind choosing how: kind 0 logs the error, hides
 * progress and shows a cards error; kind 1 resets the presenter's state to 0 and shows the
 * response; any other kind logs the error, resets the state and shows a general error.
 */
package app.dispatch

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import kotlin.jvm.internal.Lambda
import timber.log.Timber

class CardsResultCallback(@JvmField val presenter: CardsPresenter, @JvmField val kind: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(result: Any?): Unit = when (kind) {
        0 -> {
            // For every kind except 1, result must be a Throwable, or the cast throws
            // ClassCastException.
            val error = result as Throwable
            Timber.e(error)
            presenter.view.hideProgress()
            presenter.view.showCardsError(error)
            Unit
        }
        1 -> {
            val response = result as CardsResponse
            presenter.setState(0)
            presenter.view.showCards(response)
            Unit
        }
        else -> {
            val error = result as Throwable
            Timber.e(error)
            presenter.setState(0)
            presenter.view.showError(error)
            Unit
        }
    }
}
