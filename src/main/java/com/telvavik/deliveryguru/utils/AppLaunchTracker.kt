/*
 * Shared state for launch detection. lastPause and the runnable that clears it work together, the
 * runnable runs on the main looper through handler, and the single instance is set from outside.
 */
package com.telvavik.deliveryguru.utils

import android.os.Handler
import android.os.Looper

/** When the app was last left: a return within 5 s is not counted as a new launch. */
class AppLaunchTracker {
    /**
     * 0 means there is no recent pause.
     */
    @JvmField
    var lastPause = 0L

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Posted 5 s after a pause: once it runs, the next resume counts as a launch. */
    @JvmField
    val runnable = Runnable { lastPause = 0L }

    companion object {
        @JvmField
        var instance: AppLaunchTracker? = null
    }
}
