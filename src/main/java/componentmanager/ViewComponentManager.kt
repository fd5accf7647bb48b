/*
 * Gives a view a component built from its activity's. The first generatedComponent call walks the
 * view's context chain to the activity, takes its ActivityComponent and wraps it in
 * ViewComponentImpl; later calls return that same object.
 */
package componentmanager

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import dagger.hilt.internal.GeneratedComponentManager
import di.ViewComponentImpl
import app.inject.ActivityComponent

/** A view's component, made once from the component of the activity the view's context leads to. */
class ViewComponentManager(private val view: View) : GeneratedComponentManager<Any> {
    private val component by lazy {
        var context: Context? = view.context
        // Unwraps wrappers such as a theme wrapper around the activity, stopping at the first
        // context that owns a component or that is no longer a wrapper.
        while (context is ContextWrapper && context !is GeneratedComponentManager<*>) context = context.baseContext
        // A chain with no owner, or an owner whose component is not an ActivityComponent, ends in
        // the exception.
        val activityComponent = (context as? GeneratedComponentManager<*>)?.generatedComponent() as? ActivityComponent
            ?: throw IllegalStateException("Hilt view must be inside an @AndroidEntryPoint activity: $view")
        ViewComponentImpl(activityComponent)
    }

    override fun generatedComponent(): Any = component
}
