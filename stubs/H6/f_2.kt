// Stand-in for RxJava's Observer interface under the R8 name the app's code uses: a = onComplete,
// b = onSubscribe, f = onNext, onError.
package H6

interface f_2<T> {
    fun a()

    fun b(disposable: J6.b_2)

    fun f(value: T)

    fun onError(error: Throwable?)
}
