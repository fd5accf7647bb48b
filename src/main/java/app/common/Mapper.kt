/*
 * An Rx error consumer that logs the throwable with Timber and does nothing else.
 */
package app.common

import io.reactivex.rxjava3.functions.Consumer

import timber.log.Timber
/** The error consumer of a subscription whose failures are only logged. */
class Mapper(private val kind: Int, private val flag: Boolean) : Consumer<Throwable> {
    override fun accept(value: Throwable) = Timber.e(value)
}
