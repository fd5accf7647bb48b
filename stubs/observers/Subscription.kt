// Stand-in for RxJava's lambda observer under the name the app uses: hands each item and the error to the
// given consumers, and is disposable (RxJava's own LambdaObserver is final).
package observers

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableObserver

open class Subscription(private val onNext: Consumer<in Any>, private val onError: Consumer<in Throwable>) : DisposableObserver<Any>() {
    override fun onNext(value: Any) = onNext.accept(value)
    override fun onError(error: Throwable) = onError.accept(error)
    override fun onComplete() {}

    // checkout:
    fun unsubscribe() = dispose()
}
