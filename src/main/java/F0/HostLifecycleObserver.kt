/*
 * Forwards every lifecycle event of the observed owner, for kind 3 only, to the
 * PagerFragmentResumer target as updateResumedFragments(false); other kinds ignore events.
 */
package F0

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.pager.PagerFragmentResumer

/**
 * Lifecycle observers, chosen by kind.
 * 3: target = PagerFragmentResumer: on every lifecycle event of the host, re-checks which page fragment is resumed.
 */
class HostLifecycleObserver(val kind: Int, val target: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Passes false, whereas page data changes pass true through PageDataObserver.
        if (kind == 3) (target as PagerFragmentResumer).updateResumedFragments(false)
    }
}
