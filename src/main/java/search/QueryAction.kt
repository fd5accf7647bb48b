/*
 * Maps any upstream value to an address search for the fixed query and ignores the value itself.
 */
package search

import addresssearch.AddressSearchPresenter
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** A search step by [kind]; 1 asks the server for the addresses matching [query] in the user's region. */
class QueryAction(private val presenter: AddressSearchPresenter, private val kind: Int, private val query: String) :
    Function<Any, ObservableSource<Any>> {

    /**
     * A blank query gives an empty list without a server call. Otherwise the trimmed query goes
     * out with the current region, and the result is cast to Any to fit the stream type.
     */
    override fun apply(value: Any): ObservableSource<Any> =
        if (query.isBlank()) Observable.just(emptyList<Any>())
        else com.bumptech.glide.ServerCalls.withApiErrors(presenter.api.searchAddress(query.trim(), AppSettings.regionId)).map { it as Any }.toObservable()
}
