// Stand-in for Paging's posted dispatch of the latest load state: hands the pending state to every listener.
package handlers

import java.util.concurrent.atomic.AtomicReference

class PendingStateRunnable(private val listeners: List<(Any?) -> Any?>) : Runnable {
    val pendingState = AtomicReference<Any?>()

    override fun run() {
        val state = pendingState.getAndSet(null) ?: return
        listeners.forEach { it(state) }
    }
}
