/*
 * Keeps prefixed boolean flags in a Bundle and copies them back after the screen is recreated.
 */
package state

import android.os.Bundle

/** A screen's own saved values ([state], keys starting with [PREFIX]); [restore] takes them back from a saved state. */
class StateHolder {
    val state = Bundle()

    fun restore(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        for (key in savedInstanceState.keySet()) {
            // Keys without the prefix are skipped, and a prefixed key holding a non-boolean value
            // reads as false.
            if (key.startsWith(PREFIX)) state.putBoolean(key, savedInstanceState.getBoolean(key))
        }
    }

    companion object {
        const val PREFIX = "state:"
    }
}
