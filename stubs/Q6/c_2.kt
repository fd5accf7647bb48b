// Stand-in for RxJava's CompletableFromSingle under the R8 name the app's code uses (R8 merged it with other
// classes; kind 2 is the one the app creates): hands on to Completable.fromSingle.
@file:Suppress("UNCHECKED_CAST")

package Q6

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleSource

class c_2(val kind: Int, private val source: SingleSource<*>) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) =
        Completable.fromSingle(source as SingleSource<Any>).subscribe(observer)
}
