package addresssearch

import W0.d_2

/** The address search screen. */
interface AddressSearchView : d_2 {
    fun showLoading()

    fun showResults(items: List<Any>)

    fun onError(e: Throwable)
}
