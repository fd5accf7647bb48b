// Stand-in for RxJava's lambda observers under the name the app uses: hands each item (or the one result) and the
// error to the given consumers, and is disposable.
package observers

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

class CallbackObserver(private val onNext: Consumer<in Any>, private val onError: Consumer<in Throwable>) :
    AtomicReference<Disposable>(), Observer<Any>, SingleObserver<Any>, Disposable {

    /** [kind] tells which of the app's merged callers made it; it changes nothing. */
    constructor(onNext: Consumer<in Any>, kind: Int, onError: Consumer<in Throwable>) : this(onNext, onError)

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(this, d)
    }

    override fun onNext(value: Any) = onNext.accept(value)

    override fun onSuccess(value: Any) = onNext.accept(value)

    override fun onError(e: Throwable) = onError.accept(e)

    override fun onComplete() {}

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED
}
