// Stand-in for Timber's static logging calls under the name the app's code uses: hands on to Timber.
package logging

import timber.log.Timber

object Logger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun error(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    // menu:
    @JvmStatic
    fun logFormat(format: String, vararg args: Any?) = Timber.d(format, *args)
    // account:
    @JvmStatic
    fun debug(format: String, vararg args: Any?) = Timber.d(format, *args)

    /** The tree formatted errors are written to (Timber's, through this object). */
    val tree: Logger get() = this

    @JvmStatic
    fun error(format: String, vararg args: Any?) = Timber.e(format, *args)

    // checkout: the cart's trace lines and its logged failures
    @JvmStatic
    fun trace(message: String) = Timber.v(message)

    @JvmStatic
    fun log(error: Throwable) = Timber.e(error)

    val instance: Logger get() = this
}
