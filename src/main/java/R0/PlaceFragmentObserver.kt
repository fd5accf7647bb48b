/*
 * Defers placing a page's fragment until the host's fragment manager has not saved its state, then
 * places it at most once.
 */
package R0

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.widget.FrameLayout
import app.fragment.MenuPagerAdapter

/**
 * Waits until the host may run fragment transactions again, then places the holder's fragment (once, if its
 * container is in a window by then).
 */
class PlaceFragmentObserver(private val adapter: MenuPagerAdapter, private val holder: PageViewHolder) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (adapter.fragmentManager.isStateSaved) return
        // Removal comes first and happens even when the container is detached, so this observer
        // never fires again and a detached holder gets no fragment here.
        source.lifecycle.removeObserver(this)
        if ((holder.itemView as FrameLayout).isAttachedToWindow) adapter.placeFragment(holder)
    }
}
