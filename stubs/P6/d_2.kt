// Stand-in for RxJava's ConsumerSingleObserver under the R8 name the app's code uses (R8 merged it with other
// observers; kind 1 is the one the app creates): hands success and error on to a real ConsumerSingleObserver,
// and is a Disposable (c = dispose).
package P6

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.functions.Consumer

class d_2<T : Any>(onSuccess: Consumer<in T>, val kind: Int, onError: Consumer<in Throwable>) : SingleObserver<T>, io.reactivex.rxjava3.disposables.Disposable {
    private val observer = ConsumerSingleObserver<T>({ onSuccess.accept(it) }, { onError.accept(it) })

    override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

    override fun onSuccess(value: T) = observer.onSuccess(value)

    override fun onError(e: Throwable) = observer.onError(e)

    override fun dispose() = observer.dispose()

    override fun isDisposed() = observer.isDisposed
}
