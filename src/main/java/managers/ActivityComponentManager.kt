/*
 * An activity's component holder. On the first generatedComponent() call it builds an activity
 * component from the application's AppComponent. Every later call returns that same component.
 */
package managers

import android.app.Activity
import app.inject.AppComponent
import dagger.hilt.internal.GeneratedComponentManager

/** Creates the activity's component from the application's, once, on first use. */
class ActivityComponentManager(private val activity: Activity) : GeneratedComponentManager<Any> {
    private val component by lazy {
        ((activity.application as GeneratedComponentManager<*>).generatedComponent() as AppComponent).newActivityComponent(activity)
    }

    override fun generatedComponent(): Any = component
}
