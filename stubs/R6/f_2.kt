// Stand-in for RxJava's FlowableFromArray (kind 0) and FlowableFromIterable (kind 1), merged by R8 under the name
// the app's code uses: hands on to Flowable.fromArray / Flowable.fromIterable.
@file:Suppress("UNCHECKED_CAST")

package R6

import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Subscriber

class f_2(val kind: Int, private val items: Any) : Flowable<Any>() {
    override fun subscribeActual(subscriber: Subscriber<in Any>) = when (kind) {
        0 -> Flowable.fromArray(*(items as Array<out Any>))
        else -> Flowable.fromIterable(items as Iterable<Any>)
    }.subscribe(subscriber)
}
