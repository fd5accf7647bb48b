// Stand-in for RxJava's Single factory methods under the R8 name the app's code uses (a = error, b = just).
package H6

import io.reactivex.rxjava3.core.Single

object l_2 {
    @JvmStatic
    fun a(error: Throwable): Single<Any> = Single.error(error)

    @JvmStatic
    fun b(value: Any): Single<Any> = Single.just(value)
}
