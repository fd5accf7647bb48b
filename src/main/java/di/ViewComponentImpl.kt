package di

import androidx.lifecycle.Lifecycle
import app.inject.AppComponent
import cartwidget.CartViewInjector

/** The component of a view on an activity's screen: the app's services and the activity's lifecycle. */
class ViewComponentImpl(@JvmField val appComponent: AppComponent, @JvmField val activityComponent: ActivityPart) : CartViewInjector {
    val singletonComponent: AppComponent get() = appComponent

    /** The activity's side: its retained part carries the activity's lifecycle. */
    class ActivityPart(private val lifecycle: Lifecycle) {
        fun retainedComponent(): Retained = Retained(lifecycle)
    }

    class Retained(@JvmField val lifecycle: Lifecycle)
}
