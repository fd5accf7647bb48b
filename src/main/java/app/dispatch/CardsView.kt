package app.dispatch

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import W0.d_2

/** The saved cards screen; showCards = showBindings, showCardsError = showErrorSnackBar (a failed delete). */
interface CardsView : d_2 {
    fun showLoading()

    fun showError(e: Throwable)

    fun showErrorSnackBar(e: Throwable)

    fun removeBinding(bindingId: String)

    fun showBindings(data: CardsResponse)

    fun hideProgress() {}

    fun showCards(data: CardsResponse) = showBindings(data)

    fun showCardsError(e: Throwable) = showErrorSnackBar(e)
}
