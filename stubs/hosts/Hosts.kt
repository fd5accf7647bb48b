// Stand-ins for two small library holders app.actions.ActionRunnable's kinds 7 and 8 run (nothing in the app creates
// them): a holder of one pending runnable, and a task run later through runDeferred.
package hosts

class PendingRunnableHolder {
    @JvmField
    var pendingRunnable: Runnable? = null
}

class DeferredTask(private val action: Runnable) {
    companion object {
        @JvmStatic
        fun runDeferred(task: DeferredTask) {
            task.action.run()
        }
    }
}
