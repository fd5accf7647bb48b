// Stand-in for RxJava's Disposable under the R8 name the app's code uses: a real Disposable with c = dispose.
package J6

import io.reactivex.rxjava3.disposables.Disposable

interface b_2 : Disposable {
    fun c() = dispose()
}
