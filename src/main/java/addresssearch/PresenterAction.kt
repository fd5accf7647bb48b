/*
 * Plays two Rx roles for the address search: as a Function it passes each tick on unchanged as a
 * one-item Observable, and as a Consumer it routes found addresses to the presenter and errors to
 * the view.
 */
package addresssearch

import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * The address search's steps by [kind]: 0 the pause after typing is over (the search goes on), 1 the addresses
 * found, 2 the search failed.
 */
class PresenterAction(private val presenter: AddressSearchPresenter, private val kind: Int) :
    Function<Any, ObservableSource<Any>>, Consumer<Any> {

    override fun apply(tick: Any): ObservableSource<Any> = Observable.just(tick)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // Any kind other than 1 treats the value as a Throwable.
        if (kind == 1) presenter.onResults(value as List<GeoCodeResponse>) else presenter.view.onError(value as Throwable)
    }
}
