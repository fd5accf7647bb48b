/*
 * One Function class serves two steps of a reactive chain, chosen by kind; flag is not read here.
 */
package app.handlers

import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The splash's active-orders steps: kind 8 maps the active orders to whether there are any; kind 9 answers a
 * failed request (a guest has none to show) with false.
 */
class OrderMapper(val kind: Int, val flag: Boolean) : Function<Any?, Any?> {
    /**
     * Every kind other than 8 returns a Single of false, ready for an error-resume step.
     */
    override fun apply(value: Any?): Any? = when (kind) {
        // Any element that is an ActiveOrder gives true, and an empty list gives false; a value
        // that is not a List throws ClassCastException.
        8 -> (value as List<*>).any { it is ActiveOrder }
        else -> Single.just(false)
    }
}
