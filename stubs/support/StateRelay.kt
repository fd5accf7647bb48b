// Stand-in for Paging's load-state listener list: listeners called at once, or (deferred) the latest state posted once
// through the dispatch runnable; app.functions.SwitchFunction's kind 4 runs it.
package support

import android.os.Handler
import android.os.Looper
import flow.ValueFlow
import handlers.PendingStateRunnable
import java.util.concurrent.CopyOnWriteArrayList

class StateRelay(deferred: Boolean) {
    val isDeferred = ValueFlow(deferred)
    val listeners = CopyOnWriteArrayList<(Any?) -> Any?>()
    val handlerLazy: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
    val dispatchRunnable = PendingStateRunnable(listeners)
}
