package components

import app.inject.AppComponent
import javax.inject.Provider

/** Hands out one of the application's objects by id (15: the application context). */
class SwitchingProvider(private val id: Int, private val component: AppComponent) : Provider<Any> {
    override fun get(): Any = when (id) {
        15 -> component.app
        else -> throw AssertionError(id)
    }
}
