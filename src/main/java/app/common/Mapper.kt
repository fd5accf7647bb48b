package app.common

import timber.log.Timber

/** The error consumer of a subscription whose failures are only logged. */
class Mapper(private val kind: Int, private val flag: Boolean) : L6.c_2<Throwable> {
    override fun accept(value: Throwable) = Timber.e(value)
}
