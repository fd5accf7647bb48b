// Stand-in for kotlin-reflect's JvmBuiltIns under its R8 name: f = the one-shot settings initializer that
// app.dispatch.DispatchLambda's kind 15 runs (nothing in the app creates that kind).
package H7

class i {
    @JvmField
    var f: (() -> Any?)? = null
}
