// Stand-in for RxJava's SingleDoOnSuccess under the R8 name the app's code uses (R8 merged it with other
// operators; kind 1 is the one the app creates): hands on to Single.doOnSuccess.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer

class b_2(private val source: SingleSource<*>, consumer: Consumer<in Nothing>, val kind: Int) : Single<Any>() {
    private val consumer = consumer as Consumer<Any>

    override fun subscribeActual(observer: SingleObserver<in Any>) =
        Single.wrap(source as SingleSource<Any>).doOnSuccess { consumer.accept(it) }.subscribe(observer)
}
