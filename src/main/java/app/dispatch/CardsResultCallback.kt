package app.dispatch

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import kotlin.jvm.internal.Lambda
import timber.log.Timber

class CardsResultCallback(@JvmField val presenter: CardsPresenter, @JvmField val kind: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * [kind] must match the argument type: 0 and the fallback take a Throwable, 1 takes
     * CardsResponse.
     */
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            // Unlike the fallback branch, this path hides progress and never resets the presenter
            // state.
            val e = p1 as Throwable
            Timber.e(e)
            (presenter.view as CardsView).hideProgress()
            (presenter.view as CardsView).showCardsError(e)
            Unit
        }
        1 -> {
            val r = p1 as CardsResponse
            presenter.setState(0)
            (presenter.view as CardsView).showCards(r)
            Unit
        }
        else -> {
            val e = p1 as Throwable
            Timber.e(e)
            presenter.setState(0)
            (presenter.view as CardsView).showError(e)
            Unit
        }
    }
}
