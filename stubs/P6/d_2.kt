// Stand-in for RxJava's ConsumerSingleObserver under the name the app's code uses (one class for several
// observers; kind 1 is the one the app creates): hands success and error on to a real ConsumerSingleObserver,
// and is a Disposable.
package P6

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.functions.Consumer

class d_2<T : Any>(onSuccess: Consumer<in T>, val kind: Int, onError: Consumer<in Throwable>) : SingleObserver<T>, Disposable {
    private val observer = ConsumerSingleObserver<T>(onSuccess, onError)

    override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

    override fun onSuccess(value: T) = observer.onSuccess(value)

    override fun onError(e: Throwable) = observer.onError(e)

    override fun dispose() = observer.dispose()

    override fun isDisposed() = observer.isDisposed
}
