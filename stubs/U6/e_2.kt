// Stand-in for three RxJava Single operators merged by R8 under the name the app's code uses, each applying the
// function to the source: kind 0 = flatMap, kind 1 = map, kind 2 = onErrorResumeNext. Hands on to the real ones.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class e_2(private val source: SingleSource<*>, mapper: Function<in Nothing, *>, val kind: Int) : Single<Any>() {
    private val mapper = mapper as Function<Any, Any>

    override fun subscribeActual(observer: SingleObserver<in Any>) {
        val single = Single.wrap(source as SingleSource<Any>)
        when (kind) {
            0 -> single.flatMap(Function<Any, SingleSource<Any>> { mapper.apply(it) as SingleSource<Any> })
            1 -> single.map(Function<Any, Any> { mapper.apply(it) })
            else -> single.onErrorResumeNext(Function<Throwable, SingleSource<Any>> { mapper.apply(it) as SingleSource<Any> })
        }.subscribe(observer)
    }
}
