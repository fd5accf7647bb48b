/*
 * hideProgress defaults to doing nothing, and the two aliases forward by default. Implementers
 * need only the five abstract calls.
 */
package app.dispatch

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import moxy.MvpView

/** The saved cards screen; showCards = showBindings, showCardsError = showErrorSnackBar (a failed delete). */
interface CardsView : MvpView {
    fun showLoading()

    fun showError(e: Throwable)

    fun showErrorSnackBar(e: Throwable)

    fun removeBinding(bindingId: String)

    fun showBindings(data: CardsResponse)

    fun hideProgress() {}

    fun showCards(data: CardsResponse) = showBindings(data)

    fun showCardsError(e: Throwable) = showErrorSnackBar(e)
}
