// Stand-in for RxJava's flatMap operator under the name the app uses: each item of the source is mapped to a
// source whose items are passed on.
package operators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function

class ChainedSource<T : Any>(private val source: ObservableSource<T>, private val mapper: Function<in T, out ObservableSource<out Any>>) :
    Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) = Observable.wrap(source).flatMap(mapper).subscribe(observer)
}
