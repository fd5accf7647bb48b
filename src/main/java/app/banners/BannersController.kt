/*
 * Owns the banners pager, its MenuAdapter and a main-thread handler. Once posted,
 * nextImageRunnable sets shouldShowNext, advances the pager and re-posts itself every 5000 ms
 * until it is removed from handler. This controller is handed to the adapter's listener as the
 * BannerHost.
 */
package app.banners

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.events.MenuGroupListener
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Banner
import ui.menu.MenuAdapter

/**
 * The menu's rotating banners: a pager (R.id.banners_pager in the screen) over MenuAdapter mode 2; every 5 s while
 * the screen is resumed the next banner shows (loadNextImage), and a tap goes to [onClick].
 */
class BannersController(root: CoordinatorLayout, override val fragmentManager: FragmentManager, @JvmField val onClick: (Banner) -> Unit) : BannerHost {
    @JvmField
    var shouldShowNext = false

    @JvmField
    val bannersView: ViewPager2 = root.findViewById(R.id.banners_pager)

    @JvmField
    val adapter = MenuAdapter(root.context, MenuGroupListener(16, this))

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val nextImageRunnable: Runnable = object : Runnable {
        override fun run() {
            shouldShowNext = true
            loadNextImage()
            handler.postDelayed(this, 5000L)
        }
    }

    override val bannerPager: ViewPager2 get() = bannersView

    init {
        bannersView.adapter = adapter
    }

    /** Moves to the next banner (back to the first after the last) when [shouldShowNext] is set. */
    fun loadNextImage() {
        val count = adapter.itemCount
        // With no banners it returns before resetting the flag, so the next call after banners
        // arrive still moves the pager.
        if (count == 0) return
        // Wraps with the modulo: with 3 banners, current item 2 gives (2 + 1) % 3 = 0.
        if (shouldShowNext) bannersView.setCurrentItem((bannersView.currentItem + 1) % count, true)
        // The flag is cleared after each call, so only a runnable tick moves the pager.
        shouldShowNext = false
    }
}
