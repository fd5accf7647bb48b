/*
 * The calls the address search presenter makes on its screen: loading, results and failure.
 */
package addresssearch

import moxy.MvpView

/** The address search screen. */
interface AddressSearchView : MvpView {
    fun showLoading()

    fun showResults(items: List<Any>)

    fun onError(e: Throwable)
}
