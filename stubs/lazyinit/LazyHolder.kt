// Stand-in for kotlin-reflect's lazy holder of the default type qualifiers (a Lazy computed once).
package lazyinit

class LazyHolder(initializer: () -> Any?) {
    val value: Any? by lazy(initializer)
}
