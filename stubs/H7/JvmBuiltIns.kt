// Stand-in for kotlin-reflect's JvmBuiltIns (its settings computation is private): the one-shot settings initializer
// that app.dispatch.DispatchLambda's kind 15 runs (nothing in the app creates that kind).
package H7

class JvmBuiltIns {
    @JvmField
    var settingsComputation: (() -> Any?)? = null
}
