/*
 * Holds the server's calculation answer as a plain holder; the context value is untyped, so
 * readers must cast it.
 */
package com.telvavik.deliveryguru.data.api.models

/** The server's price calculation: the calculation's name and the server's data it runs on. */
class CalculatorResponse(val function: String? = null, val serverContext: ServerContext = ServerContext()) {
    class ServerContext(val value: Any? = null)
}
