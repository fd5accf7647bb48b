// Stand-in for RxJava's SingleFromCallable under the R8 name the app's code uses (R8 merged it with another
// operator; kind 1 is the one the app creates): hands on to Single.fromCallable.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import java.util.concurrent.Callable

class c_2(private val callable: Callable<*>, val kind: Int) : Single<Any>() {
    override fun subscribeActual(observer: SingleObserver<in Any>) =
        Single.fromCallable(callable as Callable<Any>).subscribe(observer)
}
