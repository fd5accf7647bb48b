// Stand-in for RxJava's Single under the R8 name the app's code uses: a real RxJava 3 Single. Statics: a = error,
// b = just, g = zip; members: e = subscribeOn, d = map, c = subscribe(observer), f = toObservable.
@file:Suppress("UNCHECKED_CAST")

package H6

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

abstract class l_2<T : Any> : Single<T>() {
    fun e(scheduler: Scheduler): l_2<T> = wrapped(subscribeOn(scheduler))

    fun d(mapper: Function<in T, *>): l_2<Any> = wrapped(map { (mapper as Function<T, Any>).apply(it) })

    fun c(observer: SingleObserver<*>) = subscribe(observer as SingleObserver<in T>)

    fun f(): e_2<T> = e_2.wrapped(toObservable())

    companion object {
        @JvmStatic
        fun a(error: Throwable): l_2<Any> = wrapped(Single.error(error))

        @JvmStatic
        fun <T : Any> b(value: T): l_2<T> = wrapped(Single.just(value))

        @JvmStatic
        fun g(first: SingleSource<*>, second: SingleSource<*>, zipper: BiFunction<*, *, *>): l_2<Any> =
            wrapped(Single.zip(first as SingleSource<Any>, second as SingleSource<Any>, zipper as BiFunction<Any, Any, Any>))

        /** A real Single (or any source) seen as this type; used by the other stand-ins. */
        internal fun <T : Any> wrapped(source: SingleSource<T>): l_2<T> = object : l_2<T>() {
            override fun subscribeActual(observer: SingleObserver<in T>) = source.subscribe(observer)
        }
    }
}
