// RxJava's Single.observeOn observer as the app's code builds it: an observer whose result reaches `downstream`
// on `scheduler`. It feeds a SingleSubject that the real Single.observeOn carries on; disposing downstream also
// disposes the upstream subscription.
@file:Suppress("UNCHECKED_CAST")

package U6

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.concurrent.atomic.AtomicReference

class ObserveOnSingleObserver(downstream: SingleObserver<*>, scheduler: Scheduler) : SingleObserver<Any> {
    private val upstream = AtomicReference<Disposable>()
    private val result = SingleSubject.create<Any>()

    init {
        // Downstream's onSubscribe runs here, while the observer is still being built. In RxJava's
        // observeOn observer it runs only when the upstream's onSubscribe arrives.
        result.doOnDispose { DisposableHelper.dispose(upstream) }
            .observeOn(scheduler)
            .subscribe(downstream as SingleObserver<Any>)
    }

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(upstream, d)
    }

    override fun onSuccess(value: Any) = result.onSuccess(value)

    override fun onError(e: Throwable) = result.onError(e)
}
