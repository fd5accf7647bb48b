// Stand-in for an RxJava operator under the name the app uses: kind 3 passes on the first item the predicate
// accepts and completes (RxJava's filter then take(1)).
package operators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Predicate

class ObservableStep<T : Any>(private val source: ObservableSource<T>, private val predicate: Predicate<in T>, val kind: Int) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) =
        Observable.wrap(source).filter(predicate).take(1).subscribe(observer)
}
