// Stand-in for RxJava's SingleOnErrorReturn under the R8 name the app's code uses: on error, the value the
// supplier makes from the error, or without a supplier the given value. Hands on to Single.onErrorReturn.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class i(private val source: SingleSource<*>, valueSupplier: Function<in Throwable, *>?, private val value: Any?) : Single<Any>() {
    private val valueSupplier = valueSupplier as Function<Throwable, Any>?

    override fun subscribeActual(observer: SingleObserver<in Any>) =
        Single.wrap(source as SingleSource<Any>)
            .onErrorReturn(Function<Throwable, Any> { valueSupplier?.apply(it) ?: value as Any })
            .subscribe(observer)
}
