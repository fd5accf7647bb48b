// Stand-in for RxJava's SingleObserveOn under the R8 name the app's code uses (R8 merged it with another
// operator; kind 0 is the one the app creates): hands on to Single.observeOn.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource

class h_2(private val source: SingleSource<*>, private val scheduler: Scheduler, val kind: Int) : Single<Any>() {
    override fun subscribeActual(observer: SingleObserver<in Any>) =
        Single.wrap(source as SingleSource<Any>).observeOn(scheduler).subscribe(observer)
}
