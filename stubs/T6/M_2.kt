// Stand-in for RxJava's ObservableTake under the R8 name the app's code uses: the first `count` items of the
// source; hands on to Observable.take.
@file:Suppress("UNCHECKED_CAST")

package T6

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

class M_2(private val source: ObservableSource<*>, private val count: Long) : Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) =
        Observable.wrap(source as ObservableSource<Any>).take(count).subscribe(observer)
}
