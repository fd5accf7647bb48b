// Stand-in for Timber's static logging calls under the name the app's code uses here: hands on to Timber.
package app.logging

import timber.log.Timber

object Logger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun trace(message: String) = Timber.v(message)

    @JvmStatic
    fun log(error: Throwable) = Timber.e(error)
}
