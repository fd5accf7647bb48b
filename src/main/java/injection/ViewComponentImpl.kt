package injection

import app.inject.ActivityComponent
import app.inject.AppComponent
import restaurant.RestaurantViewInjector

/** A view's component: the activity's component it hangs from and the application's. */
class ViewComponentImpl(@JvmField val activityComponent: ActivityComponent) : RestaurantViewInjector {
    @JvmField
    val appComponent: AppComponent = activityComponent.parent
}
