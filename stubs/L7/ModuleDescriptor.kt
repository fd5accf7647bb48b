// Stand-ins for kotlin-reflect's module descriptor, for app.dispatch.DispatchLambda's kinds 21 and 22 (nothing in the
// app creates them): C_2 a module (its name, whose `a` is the text; its dependencies; its content's package fragment
// provider; assertValid checks it is still valid), CompositePackageFragmentProvider a composite of package providers,
// U_2 a lazily computed list.
package L7

class C_2(private val name: Name) {
    class Name(@JvmField val a: String) {
        override fun toString() = "<$a>"
    }

    class Dependencies(@JvmField val allDependencies: List<C_2>)

    @JvmField
    var dependencies: Dependencies? = null

    @JvmField
    var packageFragmentProvider: Any? = null

    @JvmField
    var valid = true

    fun getName(): Name = name

    fun assertValid() {
        // This throws a plain IllegalStateException here, where kotlin-reflect throws its
        // InvalidModuleException subclass.
        if (!valid) throw IllegalStateException("Accessing invalid module descriptor $this")
    }
}

class CompositePackageFragmentProvider(val providers: List<Any>, val debugName: String) {
    override fun toString() = debugName
}

class U_2(@JvmField val lazyList: Lazy<List<Any?>>)
