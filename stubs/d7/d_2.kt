// Stand-in for RxJava's PublishSubject under the R8 name the app's code uses (f = onNext): hands on to the
// real PublishSubject.
package d7

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

class d_2<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun f(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
