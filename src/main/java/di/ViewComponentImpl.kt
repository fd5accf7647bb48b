package di

import app.inject.ActivityComponent
import app.inject.AppComponent
import recommended.RecommendedViewInjector

/** A view's component: the activity's component it hangs from and the application's (singletonComponent). */
class ViewComponentImpl(@JvmField val activityComponent: ActivityComponent) : RecommendedViewInjector {
    @JvmField
    val singletonComponent: AppComponent = activityComponent.parent
}
