// Stand-in for kotlin-reflect's JSR-305 report-level settings under its R8 name: a = the global level, b = the
// migration level (if any), c = the levels given per annotation; each level's a is its description.
// app.dispatch.DispatchLambda's kind 25 lists them (nothing in the app creates that kind).
package R7

class v_2(@JvmField val a: Level, @JvmField val b: Level?, @JvmField val c: Map<String, Level>) {
    class Level(@JvmField val a: String)
}
