// Stand-in for RxJava's ObservableEmpty under the R8 name the app's code uses (a = the shared instance): hands on
// to Observable.empty.
package T6

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class p_2 private constructor() : H6.e_2<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) = Observable.empty<Any>().subscribe(observer)

    companion object {
        @JvmField
        val a = p_2()
    }
}
