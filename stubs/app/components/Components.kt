// Stand-ins for Firebase components' LazySet (set values, providers queued until the set is built) and
// OptionalProvider (a provider given its delegate later, once), which app.tasks.TaskRunner's kinds 2 and 3 fill.
// Nothing in the app creates those kinds.
package app.components

import app.inject.ValueProvider
import java.util.concurrent.ConcurrentHashMap

class DeferredSet {
    @Volatile
    var values: MutableSet<Any?>? = null

    val pendingProviders: MutableSet<ValueProvider> = ConcurrentHashMap.newKeySet()
}

class PendingProvider(@Volatile var handler: Handler?, @Volatile var delegate: ValueProvider) : ValueProvider {
    /** Told once, when the real provider arrives. */
    fun interface Handler {
        fun handle(provider: ValueProvider)
    }

    override fun get(): Any? = delegate.get()

    companion object {
        @JvmField
        val EMPTY = ValueProvider { null }
    }
}
