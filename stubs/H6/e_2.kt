// Stand-in for RxJava's Observable under the R8 name the app's code uses: a real RxJava 3 Observable. Statics:
// i = just, g = error, o = zip; members: m = subscribeOn, j = observeOn, k = subscribe(observer),
// h = flatMap(mapper, maxConcurrency).
@file:Suppress("UNCHECKED_CAST")

package H6

import T6.C_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

abstract class e_2<T : Any> : Observable<T>() {
    fun m(scheduler: Scheduler): e_2<T> = wrapped(subscribeOn(scheduler))

    fun j(scheduler: Scheduler): e_2<T> = wrapped(observeOn(scheduler))

    fun k(observer: Observer<*>) = subscribe(observer as Observer<in T>)

    fun h(mapper: Function<in Nothing, *>, maxConcurrency: Int): e_2<Any> =
        wrapped(flatMap(Function<T, ObservableSource<Any>> { (mapper as Function<T, ObservableSource<Any>>).apply(it) }, maxConcurrency))

    companion object {
        @JvmStatic
        fun i(value: Any): C_2 = C_2(value)

        @JvmStatic
        fun g(error: Throwable): e_2<Any> = wrapped(Observable.error(error))

        @JvmStatic
        fun o(first: ObservableSource<*>, second: ObservableSource<*>, zipper: BiFunction<*, *, *>): e_2<Any> =
            wrapped(Observable.zip(first as ObservableSource<Any>, second as ObservableSource<Any>, zipper as BiFunction<Any, Any, Any>))

        /** A real Observable (or any source) seen as this type; used by the other stand-ins. */
        internal fun <T : Any> wrapped(source: ObservableSource<T>): e_2<T> = object : e_2<T>() {
            override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)
        }
    }
}
