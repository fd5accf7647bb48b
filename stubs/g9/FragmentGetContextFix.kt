// Stand-in for Hilt's FragmentGetContextFix (the real one asks the application's component through an entry point
// the app's component has not): whether the fragment getContext() fix is disabled. Here it never is.
package g9

import android.content.Context

object FragmentGetContextFix {
    @JvmStatic
    fun isFragmentGetContextFixDisabled(context: Context?): Boolean = false
}
