// Stand-in for RxJava's concat of Singles (a Flowable of SingleSources concatenated in order, prefetching the
// given count) under the R8 name the app's code uses: hands on to Flowable.concatMapSingle.
@file:Suppress("UNCHECKED_CAST")

package R6

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

class d_2(private val sources: Publisher<*>, private val prefetch: Int) : Flowable<Any>() {
    override fun subscribeActual(subscriber: Subscriber<in Any>) =
        Flowable.fromPublisher(sources as Publisher<Any>)
            .concatMapSingle(Function<Any, SingleSource<Any>> { it as SingleSource<Any> }, prefetch)
            .subscribe(subscriber)
}
