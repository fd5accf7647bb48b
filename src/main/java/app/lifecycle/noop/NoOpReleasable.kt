/*
 * A one-value enum gives one shared do-nothing instance.
 */
package app.lifecycle.noop

import app.lifecycle.Releasable

/** Nothing registered: release does nothing. */
enum class NoOpReleasable : Releasable {
    INSTANCE;

    override fun release() {
    }
}
