/*
 * Lazily owns the one AppComponent and exposes it to Hilt's component lookup through
 * generatedComponent.
 */
package app.inject

import android.app.Application
import com.telvavik.deliveryguru.App
import dagger.hilt.internal.GeneratedComponentManager

/** Creates the app component and injects the application before App's own onCreate body runs. */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {

    /**
     * The cast requires the running subclass to be App; any other subclass fails with
     * ClassCastException on first use.
     */
    private val component by lazy { AppComponent(this as App) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        (this as App).appLifecycle = component.appLifecycle
        super.onCreate()
    }
}
