// RxJava's ConsumerSingleObserver as the app's code builds it (with a kind number that it ignores):
// hands success and error on to a real ConsumerSingleObserver, and is a Disposable.
package P6

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as RxConsumerSingleObserver
import io.reactivex.rxjava3.functions.Consumer

class ConsumerSingleObserver<T : Any>(onSuccess: Consumer<in T>, val kind: Int, onError: Consumer<in Throwable>) : SingleObserver<T>, Disposable {
    private val observer = RxConsumerSingleObserver<T>(onSuccess, onError)

    override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

    override fun onSuccess(value: T) = observer.onSuccess(value)

    override fun onError(e: Throwable) = observer.onError(e)

    override fun dispose() = observer.dispose()

    override fun isDisposed() = observer.isDisposed
}
