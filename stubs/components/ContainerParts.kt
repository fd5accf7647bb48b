// Stand-ins for Firebase components' container parts (ComponentContainer, Component, Dependency, Qualified, the
// restricted publisher, Deferred) that components.CheckoutSettings' kind 0 uses: a container view limited to what one
// component declared. Nothing in the app creates that kind.
package components

import events.EventPublisher
import inject.ProviderValue

/** What a component may ask its container for. */
interface DependencyContainer {
    fun getDependency(anInterface: Class<*>): Any?

    fun getDependency(type: QualifiedType): Any?

    fun getProvider(anInterface: Class<*>): ProviderValue?

    fun getProvider(type: QualifiedType): ProviderValue?

    fun getSetDependency(type: QualifiedType): Set<Any?>?

    fun getDeferredDependency(type: QualifiedType): DeferredValue?
}

/** A component's declared dependencies and the event types it publishes. */
class ComponentSpec(val dependencies: Set<DependencySpec>, val publishedEvents: Set<Class<*>>)

/** One declared dependency: injection 0 direct, 1 provider, 2 deferred; type 2 asks for a set. */
class DependencySpec(val target: QualifiedType, val type: Int, val injection: Int)

/** A dependency type; equal for the same class. */
data class QualifiedType(val type: Class<*>) {
    override fun toString(): String = type.name

    companion object {
        @JvmStatic
        fun of(type: Class<*>): QualifiedType = QualifiedType(type)
    }
}

/** The publisher handed out to a component instead of the container's own. */
class RestrictedPublisher : EventPublisher

/** A dependency that may become available later. */
interface DeferredValue
