// Stand-in for RxJava's hide() operator under the name the app uses: exposes a subject as a plain Observable.
package operators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

class SubjectObservable<T : Any>(private val source: ObservableSource<T>, val kind: Int) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)
}
