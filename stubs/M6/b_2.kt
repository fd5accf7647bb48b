// Stand-in for RxJava's EmptyDisposable under the R8 name the app's code uses: hands on to the real
// EmptyDisposable.INSTANCE.
package M6

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable

enum class b_2 : J6.b_2 {
    INSTANCE;

    override fun dispose() = EmptyDisposable.INSTANCE.dispose()

    override fun isDisposed() = EmptyDisposable.INSTANCE.isDisposed
}
