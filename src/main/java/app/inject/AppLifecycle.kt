/*
 * Holds the front activity only weakly, so the activity can still be collected even when nobody
 * clears it; reads after that give null.
 */
package app.inject

import android.app.Activity
import java.lang.ref.WeakReference

/** Tracks the activity in front, fed by AppLifecycleCallbacks. */
class AppLifecycle {
    private var current: WeakReference<Activity>? = null

    var currentActivity: Activity?
        get() = current?.get()
        set(value) {
            current = value?.let { WeakReference(it) }
        }
}
