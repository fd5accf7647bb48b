// Stand-in for WorkManager's SerialExecutor: runs queued tasks one after another on another executor; each task is
// wrapped in app.tasks.TaskRunner's kind 20, which calls scheduleNext when it ends.
package app.compat

import app.tasks.TaskRunner
import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialTaskExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(TaskRunner(this, 20, command))
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
