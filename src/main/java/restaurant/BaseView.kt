/*
 * A FrameLayout base that builds its view component on first use from the hosting activity's
 * component and caches it.
 */
package restaurant

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import app.inject.ActivityComponent
import dagger.hilt.internal.GeneratedComponentManager
import di.ViewComponentImpl

/**
 * The restaurant card's generated base (Hilt's view base): a FrameLayout whose component is built once from the
 * component of the activity it sits in.
 */
abstract class BaseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    @JvmField
    var injected = false

    private var component: ViewComponentImpl? = null

    /**
     * Unwraps ContextWrappers until it reaches a context with a generated component; a chain that
     * has none ends in a failed cast.
     */
    fun component(): Any = component ?: run {
        var host: Context = context
        while (host !is GeneratedComponentManager<*> && host is ContextWrapper) host = host.baseContext
        // The new component is cached, so later calls return the same one.
        ViewComponentImpl((host as GeneratedComponentManager<*>).generatedComponent() as ActivityComponent)
            .also { component = it }
    }
}
