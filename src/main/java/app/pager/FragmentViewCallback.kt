/*
 * Waits for one fragment's view to be created, then moves that view into its page container
 * through MenuPagerAdapter.attachView.
 */
package app.pager

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.MenuPagerAdapter

/** Once fragment's view is created, moves it into its page container and stops listening. */
class FragmentViewCallback(
    private val adapter: MenuPagerAdapter,
    private val fragment: Fragment,
    private val container: FrameLayout
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        // Views created by other fragments are ignored.
        if (f === fragment) {
            // Unregistering first means the view is moved only once, even if the fragment makes
            // its view again later.
            fm.unregisterFragmentLifecycleCallbacks(this)
            MenuPagerAdapter.attachView(v, container)
        }
    }
}
