// Stand-ins for Firebase's CustomThreadFactory settings (thread priority and StrictMode policy) and a settable
// future (on the real CompletableFuture), which app.tasks.TaskRunner's kinds 4 and 5 use. Nothing in the app creates them.
package app.concurrent

import android.os.StrictMode
import java.util.concurrent.CompletableFuture

class PriorityThreadFactory(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)

class ScheduledResult : CompletableFuture<Any?>() {
    fun set(value: Any?): Boolean = complete(value)

    fun setException(e: Throwable): Boolean = completeExceptionally(e)
}
