// Stand-in for RxJavaPlugins' error hook under the name the cart check uses: report = onError.
package errors

import io.reactivex.rxjava3.plugins.RxJavaPlugins

object ErrorHooks {
    @JvmStatic
    fun report(error: Throwable) = RxJavaPlugins.onError(error)
}
