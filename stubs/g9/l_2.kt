// Stand-in for Hilt's FragmentGetContextFix under its R8 name: F(context) tells whether the fragment getContext()
// fix is disabled. The app sets no such flag, so it is never disabled (Hilt's default).
package g9

import android.content.Context

object l_2 {
    @JvmStatic
    fun F(context: Context?): Boolean = false
}
