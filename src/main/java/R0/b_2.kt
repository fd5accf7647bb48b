package R0

import C0.Q_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.fragment.AdapterCallback
import app.fragment.MenuPagerAdapter
import app.pager.PagerFragmentResumer

/**
 * The product pager's resumed-fragment keeper (PagerFragmentResumer) under the names the adapter uses:
 * d = the pager, a_3 = the page callback, b = the data observer, c = the lifecycle observer, f = the adapter,
 * a(recyclerView) = the ViewPager2 around it, b(force) = updateResumedFragments.
 */
class b_2(adapter: MenuPagerAdapter) : PagerFragmentResumer(adapter) {
    var d: ViewPager2?
        get() = pager
        set(value) {
            pager = value
        }

    var a_3: AdapterCallback
        get() = adapterCallback
        set(value) {
            adapterCallback = value
        }

    var b: Q_2
        get() = fragmentStore
        set(value) {
            fragmentStore = value
        }

    var c: F0.b_2
        get() = dataObserver
        set(value) {
            dataObserver = value
        }

    val f: MenuPagerAdapter
        get() = host

    fun b(force: Boolean) = updateResumedFragments(force)

    companion object {
        @JvmStatic
        fun a(recyclerView: RecyclerView): ViewPager2 = getViewPager(recyclerView)
    }
}
