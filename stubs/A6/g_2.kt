// Stand-in for Hilt's FragmentComponentManager under its R8 name: z() is the fragment's component, which here is
// the host activity's (app.inject.ActivityComponent serves as the fragment component); c(context) finds the activity
// behind a context.
package A6

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import dagger.hilt.internal.GeneratedComponentManager

class g_2(private val fragment: Fragment) {
    private val component: Any by lazy {
        val host = fragment.host as? GeneratedComponentManager<*>
            ?: throw IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity.")
        host.generatedComponent()
    }

    fun z(): Any = component

    companion object {
        @JvmStatic
        fun c(context: Context): Activity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
    }
}
