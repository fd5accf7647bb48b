/*
 * Implements each CardsView call as a named command for OneShotViewState. showCards and
 * showCardsError are not overridden, so their default bodies call the overridden showBindings and
 * showErrorSnackBar, and are recorded under those names.
 */
package app.dispatch

import app.ui.base.OneShotViewState
import com.telvavik.deliveryguru.data.api.models.CardsResponse

/** The saved cards screen's view state. */
class CardsViewState : OneShotViewState<CardsView>(), CardsView {
    override fun showLoading() = command("showLoading") { it.showLoading() }

    override fun showError(e: Throwable) = command("showError") { it.showError(e) }

    override fun showErrorSnackBar(e: Throwable) = command("showErrorSnackBar") { it.showErrorSnackBar(e) }

    override fun removeBinding(bindingId: String) = command("removeBinding") { it.removeBinding(bindingId) }

    override fun showBindings(data: CardsResponse) = command("showBindings") { it.showBindings(data) }

    override fun hideProgress() = command("hideProgress") { it.hideProgress() }
}
