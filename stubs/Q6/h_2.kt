// Stand-in for RxJava's ObservableFromArray under the R8 name the app's code uses (R8 merged it with other
// classes; kind 2 is the one the app creates): hands on to Observable.fromArray.
package Q6

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class h_2(val kind: Int, private val items: Array<out Any>) : H6.e_2<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) = Observable.fromArray(*items).subscribe(observer)
}
