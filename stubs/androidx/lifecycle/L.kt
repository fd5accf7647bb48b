// Stand-in for lifecycle-process' ProcessLifecycleOwner (not in the build; its counters are private), as
// app.actions.ActionRunnable's kind 5 (its delayed pause/stop dispatch) reads it: the started and resumed counts,
// whether pause and stop were sent, and the registry. Nothing in the app creates that kind.
package androidx.lifecycle

class L : LifecycleOwner {
    @JvmField
    var startedCounter = 0
    @JvmField
    var resumedCounter = 0
    @JvmField
    var pauseSent = true
    @JvmField
    var stopSent = true
    @JvmField
    val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry
}
