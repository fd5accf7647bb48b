// Stand-in for two RxJava Single operators merged by R8 under the name the app's code uses: kind 0 collects a
// Flowable into a List (Flowable.toList), kind 1 takes the one item of an Observable (Observable.singleOrError).
@file:Suppress("UNCHECKED_CAST")

package R6

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import org.reactivestreams.Publisher

class n_2(val kind: Int, private val source: Any) : Single<Any>() {
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        val single = when (kind) {
            0 -> Flowable.fromPublisher(source as Publisher<Any>).toList()
            else -> Observable.wrap(source as ObservableSource<Any>).singleOrError()
        }
        (single as Single<Any>).subscribe(observer)
    }
}
