// Stand-in for RxJava's BehaviorSubject under the R8 name the app's code uses (f = onNext, p = createDefault):
// an H6.e_2 Observable that hands on to a real BehaviorSubject.
package d7

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject

class b_2<T : Any> : H6.e_2<T>() {
    private val subject = BehaviorSubject.create<T>()

    fun f(value: T) = subject.onNext(value)

    val value: T? get() = subject.value

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        @JvmStatic
        fun <T : Any> p(value: T): b_2<T> = b_2<T>().also { it.f(value) }
    }
}
