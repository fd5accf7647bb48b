/*
 * Exposes the App's component as Any. get() wraps App.instance in a new provider on every call.
 */
package injection

import com.telvavik.deliveryguru.App

/** Hands out the application's component (the orders screen reads the login repository from it). */
class ComponentProvider(private val app: App) {
    fun component(): Any = app.appComponent

    companion object {
        @JvmStatic
        fun get(): ComponentProvider = ComponentProvider(App.instance)
    }
}
