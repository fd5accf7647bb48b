// RxJava's Single.flatMap observer as the app's code builds it (with a kind number that it ignores): on success the
// mapper's SingleSource is subscribed and its result goes to `downstream`. It feeds a SingleSubject that the real
// Single.flatMap carries on; disposing downstream also disposes the upstream subscription.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.concurrent.atomic.AtomicReference

class FlatMapSingleObserver(val kind: Int, downstream: SingleObserver<*>, mapper: Function<in Nothing, *>) : SingleObserver<Any> {
    private val upstream = AtomicReference<Disposable>()
    private val result = SingleSubject.create<Any>()

    init {
        val mapper = mapper as Function<Any, SingleSource<Any>>
        // Downstream gets onSubscribe here, while the observer is still being built. RxJava's own
        // flatMap observer passes onSubscribe on only once the upstream's onSubscribe arrives.
        result.doOnDispose { DisposableHelper.dispose(upstream) }
            .flatMap(Function<Any, SingleSource<Any>> { mapper.apply(it) })
            .subscribe(downstream as SingleObserver<Any>)
    }

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(upstream, d)
    }

    override fun onSuccess(value: Any) = result.onSuccess(value)

    override fun onError(e: Throwable) = result.onError(e)
}
