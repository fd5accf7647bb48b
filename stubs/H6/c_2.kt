// Stand-in for RxJava's Flowable under the R8 name the app's code uses: a real RxJava 3 Flowable; a = the default
// buffer size (Flowable.bufferSize()).
package H6

import io.reactivex.rxjava3.core.Flowable

abstract class c_2<T : Any> : Flowable<T>() {
    companion object {
        @JvmField
        val a: Int = Flowable.bufferSize()
    }
}
