// Stand-in for the two posted steps of androidx.core's ActivityRecreator, as one runnable with a kind: 3 hands the
// relaunched token to the callbacks, 4 unregisters them. Only app.actions.ActionRunnable's kind 1 posts them.
package tasks

import android.app.Application
import app.ui.menu.ActivityCallbackHook

class TwoArgRunnable(private val first: Any, private val kind: Int, private val second: Any) : Runnable {
    override fun run() {
        if (kind == 3) {
            (first as ActivityCallbackHook).token = second
        } else {
            (first as Application).unregisterActivityLifecycleCallbacks(second as ActivityCallbackHook)
        }
    }
}
