// Stand-ins for kotlin-reflect's module descriptor under R8 names, for app.dispatch.DispatchLambda's kinds 21 and 22
// (nothing in the app creates them): C_2 a module (g = its dependencies, h = its content's package provider, R0 = check
// it is still valid), n_2 a composite of package providers, U_2 a lazily computed list (l).
package L7

class C_2(private val name: Name) {
    class Name(@JvmField val a: String) {
        override fun toString() = "<$a>"
    }

    class Dependencies(@JvmField val b: List<C_2>)

    @JvmField
    var g: Dependencies? = null

    @JvmField
    var h: Any? = null

    @JvmField
    var valid = true

    fun getName(): Name = name

    fun R0() {
        if (!valid) throw IllegalStateException("Accessing invalid module descriptor $this")
    }
}

class n_2(val providers: List<Any>, val debugName: String) {
    override fun toString() = debugName
}

class U_2(@JvmField val l: Lazy<List<Any?>>)
