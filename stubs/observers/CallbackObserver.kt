// Stand-in for RxJava's callback observers R8 merged under the name the app uses, chosen by kind; it is a Disposable.
// Kind 0 (the cart check's): a Completable observer, (onError, 0, onComplete), handing on to RxJava's
// CallbackCompletableObserver. Kind 1: a Single observer, (onSuccess, 1, onError), handing on to RxJava's
// ConsumerSingleObserver.
@file:Suppress("UNCHECKED_CAST")

package observers

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

class CallbackObserver(first: Consumer<*>, val kind: Int, second: Any) :
    CompletableObserver, SingleObserver<Any>, Disposable {
    private val completable =
        if (kind == 0) CallbackCompletableObserver(first as Consumer<in Throwable>, second as Action) else null

    private val single =
        if (kind == 1) ConsumerSingleObserver(first as Consumer<in Any>, second as Consumer<in Throwable>) else null

    init {
        if (completable == null && single == null) throw IllegalArgumentException("kind $kind")
    }

    override fun onSubscribe(d: Disposable) = completable?.onSubscribe(d) ?: single!!.onSubscribe(d)

    override fun onComplete() = completable!!.onComplete()

    override fun onSuccess(value: Any) = single!!.onSuccess(value)

    override fun onError(e: Throwable) = completable?.onError(e) ?: single!!.onError(e)

    override fun dispose() = completable?.dispose() ?: single!!.dispose()

    override fun isDisposed() = completable?.isDisposed ?: single!!.isDisposed
}
