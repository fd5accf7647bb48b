// Stand-in for Hilt's FragmentComponentManager: the fragment's component is the host activity's
// (app.inject.ActivityComponent serves as the fragment component), where the real manager would ask the activity's
// component for a fragment component builder, which the app's component has not.
package A6

import androidx.fragment.app.Fragment
import dagger.hilt.internal.GeneratedComponentManager

class FragmentHostComponentManager(private val fragment: Fragment) : GeneratedComponentManager<Any> {
    private val component: Any by lazy {
        // A null host (a fragment not yet attached) gets this same exception here, whereas Hilt
        // reports that case with a separate check.
        val host = fragment.host as? GeneratedComponentManager<*>
            ?: throw IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity.")
        host.generatedComponent()
    }

    override fun generatedComponent(): Any = component
}
