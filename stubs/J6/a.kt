// Stand-in for RxJava's CompositeDisposable under an R8-style name, for the presenters' `disposables`
// (a = add, as the app's code calls it): hands on to a real CompositeDisposable.
package J6

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class a : b_2 {
    private val disposables = CompositeDisposable()

    fun a(disposable: Disposable): Boolean = disposables.add(disposable)

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    fun clear() = disposables.clear()

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
