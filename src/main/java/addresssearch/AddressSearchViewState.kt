/*
 * Implements the view by handing each call, with its arguments, to OneShotViewState.command under
 * the method's name, as a lambda applied to a view.
 */
package addresssearch

import app.ui.base.OneShotViewState

/** The address search screen's view state. */
class AddressSearchViewState : OneShotViewState<AddressSearchView>(), AddressSearchView {
    override fun showLoading() = command("showLoading") { it.showLoading() }

    override fun showResults(items: List<Any>) = command("showResults") { it.showResults(items) }

    override fun onError(e: Throwable) = command("onError") { it.onError(e) }
}
