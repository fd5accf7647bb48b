// Stand-in for RxJava's ObservableJust under the R8 name the app's code uses: hands on to Observable.just.
package T6

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class C_2(private val value: Any) : H6.e_2<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) = Observable.just(value).subscribe(observer)
}
