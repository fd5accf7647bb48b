// Stand-in for kotlin-reflect's storage computation under its R8 name: b = the function, c = its argument
// (app.dispatch.DispatchLambda's kind 17 applies one to the other).
package I7

class M_2(@JvmField val b: (Any?) -> Any?, @JvmField val c: Any?)
