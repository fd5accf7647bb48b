package viewinject

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import di.ViewComponentImpl
import dagger.hilt.internal.GeneratedComponentManager

/** Makes a view's component once, from the app's component and the activity the view is shown on. */
class ViewComponentHolder(private val view: View) : GeneratedComponentManager<Any> {
    private var component: ViewComponentImpl? = null

    override fun generatedComponent(): Any {
        component?.let { return it }
        var context = view.context
        while (context !is LifecycleOwner && context is ContextWrapper) context = context.baseContext
        val owner = context as? LifecycleOwner ?: throw IllegalStateException("${view.javaClass.simpleName} is not on an activity")
        return ViewComponentImpl(App.instance.appComponent as AppComponent, ViewComponentImpl.ActivityPart(owner.lifecycle))
            .also { component = it }
    }
}
