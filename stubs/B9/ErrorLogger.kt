// Stand-in for Timber's error logging under the name the app's code uses here (B9 = Timber): hands on to Timber.
package B9

import timber.log.Timber

object ErrorLogger {
    @JvmStatic
    fun log(error: Throwable) = Timber.e(error)
}
