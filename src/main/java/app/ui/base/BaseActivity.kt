/*
 * Base activity for the app's screens. At creation it wraps the context for ViewPump and fixes the
 * pixel format, portrait orientation, status-bar style and locale. After creation it sets the
 * title and an optional toolbar, and all title changes pass through the final setTitle overloads
 * so a toolbar_title view keeps the same text. onPause, onActivityResult and onResume share the
 * AppLaunchTracker singleton: pauses stamp lastPause and schedule its runnable, and resumes cancel
 * it and report a launch when more than five seconds have passed.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.AppLaunchTracker
import com.telvavik.deliveryguru.utils.LocationUtils
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.ToolbarSetup

import java.util.LinkedHashMap

import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import timber.log.Timber
import com.telvavik.deliveryguru.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Subclasses override this to choose the title applied in onPostCreate; a resource that
     * resolves to an empty string leaves the title as it is.
     */
    open val titleResId: Int
        get() = R.string.app_name

    /**
     * Runs from onPostCreate only when the display_toolbar boolean resource is true, and does
     * nothing when the layout has no R.id.toolbar view.
     */
    open fun initToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            ToolbarSetup(this, toolbar, findViewById<ViewGroup>(R.id.root), R.layout.view_toolbar_spinner, 80)
        }
    }

    /**
     * This is final so every subclass gets the ViewPump-wrapped context, which lets ViewPump
     * interceptors act on the views this activity inflates.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.RGBA_8888)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // When the white color resource counts as light, the status bar turns white and the
        // light-status-bar flag gives it dark icons.
        if (LocationUtils.isLightColor(ContextCompat.getColor(this, R.color.white))) {
            val view = findViewById<View>(android.R.id.content)
            view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }

        // The AppSettings locale is pushed into this activity's resources after super.onCreate, so
        // later lookups, such as the title in onPostCreate, use it.
        val config = resources.configuration
        val locale = AppSettings.getLocale()
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

    }

    fun getToolbar(): Toolbar {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
       setSupportActionBar(toolbar)
        return toolbar
    }

    /**
     * setFlags replaces any flags already on the intent with CLEAR_TOP and NEW_TASK, and finish()
     * closes this activity after the target starts.
     */
    fun startNewTask(intent: Intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * lastPause is stamped here, before onResume runs, so the gap that onResume checks is near
     * zero and a return from an activity started for a result is not reported as a launch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (AppLaunchTracker.instance == null) {
            AppLaunchTracker.instance = AppLaunchTracker()
        }
        val appLaunchTracker = AppLaunchTracker.instance
        appLaunchTracker!!.lastPause = System.currentTimeMillis()
    }

    /**
     * This runs after onCreate, so the subclass's setContentView has already placed the toolbar
     * views that setTitle and initToolbar look up.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val title = getString(titleResId)
        if (title.length > 0) {
            setTitle(title)
        }

        if (resources.getBoolean(R.bool.display_toolbar))
            initToolbar()
    }


    final override fun setTitle(titleId: Int) {
        val title = getString(titleId)
        setTitle(title)
    }

    /**
     * Both overloads end here. Besides the window title, any toolbar_title TextView inside
     * R.id.toolbar gets the same text; without such a view only the super call has an effect.
     */
    final override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        val titleView = toolbar?.findViewById<TextView?>(R.id.toolbar_title)
        titleView?.text = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item goes to the back dispatcher, so up behaves exactly like back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The classes are compared exactly, so only SplashActivity itself counts as a new run, and
        // its subclasses do not.
        var isNewRun = this.javaClass == SplashActivity::class.java
        if (AppLaunchTracker.instance == null) {
            AppLaunchTracker.instance = AppLaunchTracker()
        }

        val appLaunchTracker = AppLaunchTracker.instance
        // This cancels the runnable posted by onPause, so it runs only when no activity resumes
        // within 5000 ms.
        appLaunchTracker!!.handler.removeCallbacks(appLaunchTracker.runnable)

        val currentTime = System.currentTimeMillis()
        // Example: a pause at t=10000 and a resume at t=13000 give 3000, which is not over 5000,
        // so no event is sent; a resume at t=16000 gives 6000, and events are sent.
        val shouldTrackLaunch = currentTime - appLaunchTracker.lastPause > 5 * 1000.toLong()

        if (shouldTrackLaunch) {
            Timber.d("logLaunchEvent, new app launch = $isNewRun")

            if (isNewRun) {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["uuid"] = AppSettings.orCreateUuid

                val auid = AppSettings.auid
                if (!TextUtils.isEmpty(auid)) params["auid"] = auid

                val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
                val bundle = Bundle()
                for (entry in params.entries) {
                    bundle.putString(entry.key, entry.value.toString())
                }

                firebaseAnalytics.logEvent("launch", bundle)
            }

            // The counter is stored before the open event is reported. A stored count of 4 yields
            // LaunchCounter 5 and, on any screen but the splash, Type Resume.
            val newValue = AppSettings.appLaunchCount + 1
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["Type"] = if (isNewRun) "Creation" else "Resume"
            params["LaunchCounter"] = newValue

            val loginRepository = (App.instance.appComponent as AppComponent).loginRepository()
            params["isAuthorized"] = if (loginRepository.hasSavedCredentials()) 1 else 0
            AppSettings.appLaunchCount = newValue
            CartAnalytics.reportEvent("open", params)
        }
    }

    override fun onPause() {
        super.onPause()
        if (AppLaunchTracker.instance == null) {
            AppLaunchTracker.instance = AppLaunchTracker()
        }

        val appLaunchTracker = AppLaunchTracker.instance
        appLaunchTracker!!.lastPause = System.currentTimeMillis()
        // The runnable is scheduled 5000 ms out and runs only if no onResume cancels it first.
        appLaunchTracker.handler.postDelayed(appLaunchTracker.runnable, 5000)
    }
}
