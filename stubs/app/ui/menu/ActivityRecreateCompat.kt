// Stand-in for androidx.core's ActivityRecreator internals (the reflected activity members and its lifecycle callbacks),
// under the names app.actions.ActionRunnable's kind 1 uses; nothing in the app creates that kind.
package app.ui.menu

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object ActivityRecreateCompat {
    private val activityThread: Class<*>? = try { Class.forName("android.app.ActivityThread") } catch (e: Throwable) { null }

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Here this field and tokenField are looked up on every read and throw if absent, whereas
     * ActivityRecreator looks each one up once and gives null if it is absent.
     */
    val mainThreadField: Field get() = accessible("mMainThread")

    val tokenField: Field get() = accessible("mToken")

    val performStopMethod: Method? = method("performStopActivity", android.os.IBinder::class.java, Boolean::class.java, String::class.java)

    val performStopLegacyMethod: Method? = method("performStopActivity", android.os.IBinder::class.java, Boolean::class.java)

    val requestRelaunchMethod: Method? = method(
        "requestRelaunchActivity", android.os.IBinder::class.java, List::class.java, List::class.java,
        Int::class.java, Boolean::class.java, android.content.res.Configuration::class.java,
        android.content.res.Configuration::class.java, Boolean::class.java, Boolean::class.java
    )

    private fun accessible(name: String): Field = Activity::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun method(name: String, vararg types: Class<*>): Method? =
        try { activityThread?.getDeclaredMethod(name, *types)?.apply { isAccessible = true } } catch (e: Throwable) { null }
}

/** Callbacks registered around the relaunch of [activity]; [token] is the one being relaunched, set from the main thread. */
class ActivityCallbackHook(val activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField
    var token: Any? = null

    /**
     * Every callback is empty here, while androidx's recreate callbacks track the activity's state
     * during a recreate.
     */
    override fun onActivityCreated(a: Activity, state: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
    override fun onActivityDestroyed(a: Activity) {}
}
