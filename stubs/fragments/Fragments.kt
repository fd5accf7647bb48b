// Stand-ins for androidx.fragment internals app.actions.ActionRunnable's kinds 24 and 25 run (nothing in the app
// creates them): FragmentTransition's view visibility helper, and a fragment's view owner restoring its saved state
// through the real SavedStateRegistryController.
package fragments

import android.os.Bundle
import android.view.View
import androidx.savedstate.SavedStateRegistryController

object TransitionViews {
    @JvmStatic
    fun setViewsVisibility(visibility: Int, views: ArrayList<*>) {
        for (view in views) {
            (view as View).visibility = visibility
        }
    }
}

class SavedStateController(private val controller: SavedStateRegistryController) {
    fun restore(state: Bundle?) {
        controller.performRestore(state)
    }
}

class FragmentViewOwner(val savedStateController: SavedStateController)

class HostFragment(val viewOwner: FragmentViewOwner) {
    var savedViewState: Bundle? = null
}
