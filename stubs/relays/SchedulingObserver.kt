// Stand-in for RxJava's Completable observe-on observer under the name the cart check uses: an observer whose end
// reaches `downstream` on `scheduler`. It feeds a CompletableSubject that the real Completable.observeOn carries on;
// disposing downstream also disposes the upstream subscription.
package relays

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicReference

class SchedulingObserver(downstream: CompletableObserver, scheduler: Scheduler) : CompletableObserver {
    private val upstream = AtomicReference<Disposable>()
    private val result = CompletableSubject.create()

    init {
        result.doOnDispose { DisposableHelper.dispose(upstream) }
            .observeOn(scheduler)
            .subscribe(downstream)
    }

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(upstream, d)
    }

    override fun onComplete() = result.onComplete()

    override fun onError(e: Throwable) = result.onError(e)
}
