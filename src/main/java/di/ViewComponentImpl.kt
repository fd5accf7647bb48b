/*
 * Implements the cart, recommended and restaurant view injector interfaces. singletonComponent is
 * the activity component's parent, read once at construction, and appComponent returns that same
 * object.
 */
package di

import app.inject.ActivityComponent
import app.inject.AppComponent
import cartwidget.CartViewInjector
import recommended.RecommendedViewInjector
import restaurant.RestaurantViewInjector

/** A view's component: the activity's component it hangs from and the application's (singletonComponent). */
class ViewComponentImpl(@JvmField val activityComponent: ActivityComponent) :
    CartViewInjector, RecommendedViewInjector, RestaurantViewInjector {
    @JvmField
    val singletonComponent: AppComponent = activityComponent.parent

    val appComponent: AppComponent get() = singletonComponent
}
