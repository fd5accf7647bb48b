// Stand-in for kotlin-reflect's storage computation: a function and its argument (app.dispatch.DispatchLambda's
// kind 17 applies one to the other).
package I7

class M_2(@JvmField val function: (Any?) -> Any?, @JvmField val argument: Any?)
