// Stand-in for lifecycle-process' ProcessLifecycleOwner under the R8 name app.actions.ActionRunnable's kind 5 (its
// delayed pause/stop dispatch) uses: a = started count, b = resumed count, c = pause sent, d = stop sent, f = the
// registry. Nothing in the app creates that kind.
package androidx.lifecycle

class L : LifecycleOwner {
    @JvmField
    var a = 0
    @JvmField
    var b = 0
    @JvmField
    var c = true
    @JvmField
    var d = true
    @JvmField
    val f = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = f
}
