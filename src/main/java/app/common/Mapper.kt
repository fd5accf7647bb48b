package app.common

import io.reactivex.rxjava3.functions.Consumer

/** The error consumer of a subscription whose failures are only logged. */
class Mapper(private val kind: Int, private val flag: Boolean) : Consumer<Throwable> {
    override fun accept(value: Throwable) = B9.b_2.b(value)
}
