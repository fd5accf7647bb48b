/*
 * Compares price requests by function name and by the JSON text of their context, so two requests
 * whose contexts serialise equally count as equal; each equals or hashCode call serialises the
 * context again.
 */
package app.actions

import app.cart.JsonConverter

/**
 * The server's price calculation for the cart: [function] names the calculation, [context] is the server's data it
 * runs on (JSON).
 */
class PriceRequest(val jsonConverter: JsonConverter, val function: String?, val context: Any?) {
    fun contextJson(): String = jsonConverter.toJson(context)

    override fun equals(other: Any?) = other is PriceRequest && other.function == function && other.contextJson() == contextJson()

    override fun hashCode() = (function?.hashCode() ?: 0) * 31 + contextJson().hashCode()
}
