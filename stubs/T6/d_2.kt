// Stand-in for RxJava's ObservableBuffer under the R8 name the app's code uses: lists of `count` items, a new one
// every `skip` items; hands on to Observable.buffer(count, skip).
@file:Suppress("UNCHECKED_CAST")

package T6

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

class d_2(private val source: ObservableSource<*>, private val count: Int, private val skip: Int) : H6.e_2<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) =
        (Observable.wrap(source as ObservableSource<Any>).buffer(count, skip) as Observable<Any>).subscribe(observer)
}
