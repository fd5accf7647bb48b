/*
 * Implementers write only component(); Hilt's generatedComponent calls it through the default
 * method.
 */
package di

import dagger.hilt.internal.GeneratedComponentManager

/** An object that hands out its component (Hilt's GeneratedComponentManager, by the name component()). */
interface ComponentOwner : GeneratedComponentManager<Any> {
    fun component(): Any

    override fun generatedComponent(): Any = component()
}
