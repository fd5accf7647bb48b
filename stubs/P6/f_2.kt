// Stand-in for RxJava's LambdaObserver under the R8 name the app's code uses: each item and the error go to the
// given consumers; it is a Disposable.
package P6

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableObserver

class f_2(private val onNext: Consumer<in Any>, private val onError: Consumer<in Throwable>) : DisposableObserver<Any>() {
    override fun onNext(value: Any) = onNext.accept(value)
    override fun onError(error: Throwable) = onError.accept(error)
    override fun onComplete() {}
}
