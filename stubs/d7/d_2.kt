// Stand-in for RxJava's PublishSubject under the R8 name the app's code uses (f = onNext, a = onComplete): an
// H6.e_2 Observable that hands on to a real PublishSubject.
package d7

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

class d_2<T : Any> : H6.e_2<T>() {
    private val subject = PublishSubject.create<T>()

    fun f(value: T) = subject.onNext(value)

    fun a() = subject.onComplete()

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
