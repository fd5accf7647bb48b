// Stand-in for RxJava's callback observers R8 merged under the name the app uses; it is a Disposable.
// Kind 0 (the cart check's): a Completable observer, (onError, 0, onComplete). Any other kind, or the two-argument
// form: a lambda observer of a stream or a single result, (onNext, kind, onError).
@file:Suppress("UNCHECKED_CAST")

package observers

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

class CallbackObserver(private val first: Consumer<*>, val kind: Int, private val second: Any) :
    AtomicReference<Disposable>(), Observer<Any>, SingleObserver<Any>, CompletableObserver, Disposable {

    constructor(onNext: Consumer<in Any>, onError: Consumer<in Throwable>) : this(onNext, -1, onError)

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(this, d)
    }

    override fun onNext(value: Any) = (first as Consumer<Any>).accept(value)

    override fun onSuccess(value: Any) = (first as Consumer<Any>).accept(value)

    override fun onError(e: Throwable) =
        if (kind == 0) (first as Consumer<Throwable>).accept(e) else (second as Consumer<Throwable>).accept(e)

    override fun onComplete() {
        if (kind == 0) (second as Action).run()
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED
}
