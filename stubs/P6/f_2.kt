// Stand-in for RxJava's LambdaObserver under the R8 name the app's code uses: the same thing as
// observers.Subscription (each item and the error go to the given consumers), and a Disposable (c = dispose).
package P6

import io.reactivex.rxjava3.functions.Consumer
import observers.Subscription

class f_2(onNext: Consumer<in Any>, onError: Consumer<in Throwable>) :
    Subscription(Consumer { onNext.accept(it) }, Consumer { onError.accept(it) })
