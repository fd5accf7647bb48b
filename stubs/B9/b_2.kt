// Stand-in for Timber's static logging calls under the R8 name the app's code uses (a = debug message,
// b = error): hands on to Timber.
package B9

import timber.log.Timber

object b_2 {
    @JvmStatic
    fun a(message: String) = Timber.d(message)

    @JvmStatic
    fun b(error: Throwable) = Timber.e(error)
}
