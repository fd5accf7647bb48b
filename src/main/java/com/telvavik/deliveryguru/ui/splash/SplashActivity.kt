/*
 * Runs the launch screen: it either hands a notification link to an outside viewer and closes, or
 * drops an expired saved address and starts the CartRegionPresenter, after which the screen leaves
 * through openStartScreen or openMenu. Failures arrive in onError, which shows a message whose
 * retry starts the presenter again. When the app-use notification feature is on, the first start
 * schedules an alarm a day ahead and stores its time in preferences. The presenter must be
 * attached before start is called.
 */
package com.telvavik.deliveryguru.ui.splash

import app.dispatch.ActivityInjector
import app.ui.base.BaseControllerActivity
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.receivers.fcm.ApplicationUseReceiver
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import databinding.BannerBinding
import app.launcher.ActivityLauncher
import app.lifecycle2.CartRegionPresenter
import app.lifecycle2.LifecycleListener
import timber.log.Timber
import navigation.Navigator
import app.checkout.ViewStateManager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import javax.inject.Inject

@AndroidEntryPoint
class SplashActivity: BaseControllerActivity(), LifecycleListener, GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    /**
     * Created on first use, so the component manager is not built until generatedComponent asks
     * for it.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 22))
    }

    /**
     * Hands back whatever component the lazily built manager holds.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    @Inject
    lateinit var activityLauncher: ActivityLauncher
    @Inject
    lateinit var presenter: CartRegionPresenter

    lateinit var binding: BannerBinding
    lateinit var viewStateManager: ViewStateManager

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION + View.SYSTEM_UI_FLAG_FULLSCREEN

        binding = BannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Timber.d("Intent data = " + intent.data)
        val extras = intent.extras
        if (extras != null) {
            // Joins every extra into one log line, e.g. keys a=1 and b=x give "Intent params = (a,
            // 1)(b, x)".
            Timber.d(extras.keySet()
                    .fold("Intent params = ") { r, k ->  "$r($k, ${extras.get(k)})" })
        }


        viewStateManager = ViewStateManager(binding.root, binding.content)
        // A start from the recent-apps list carries the old intent again, so this flag keeps an
        // already opened link from opening a second time.
        val isLaunchedFromHistory = intent != null
                && intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0

        val linkType = intent?.getStringExtra("link_type")
        val linkText = intent?.getStringExtra("link_text") ?: ""
        // A link start never reaches the presenter: the screen finishes and returns at once,
        // whether or not any app could open the link.
        if (!isLaunchedFromHistory && linkType == "link") {
            val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkText))
            try {
                activityLauncher.context.startActivity(linkIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            }
            finish()
            return
        }

        // drop the saved address once it has expired
        AppSettings.userAddress?.run {
            val dateTime = DateTime(timestamp)
            // Adds four hours through the chronology, so an address saved at 10:00 expires at
            // 14:00.
            val expiresAt = dateTime.withMillis(dateTime.chronology.hours().add(dateTime.millis, 4)).millis
            // A timestamp of zero or below is never treated as expired, so such an address is
            // kept.
            if (timestamp > 0 && System.currentTimeMillis() > expiresAt) {
                AppSettings.saveAddress(null)
            }
        }

        presenter.attachView(this)
        presenter.start()

        if (resources.getBoolean(R.bool.app_features_application_use_notification)) {
            val sharedPref = AppSettings.preferences
            val notificationTimestamp = sharedPref.getLong("APPLICATION_USE_NOTIFICATION_TIME", 0L)
            // The same request code and receiver are used in both branches, so cancel matches the
            // alarm scheduled earlier.
            val intent = PendingIntent.getBroadcast(
                this, 100, Intent(this, ApplicationUseReceiver::class.java),
                PendingIntent.FLAG_ONE_SHOT + PendingIntent.FLAG_IMMUTABLE
            )
            // A missing preference reads as 0, so only a start with no stored time schedules the
            // alarm.
            if (notificationTimestamp <= 0) {
                // The reminder comes a day after the first start; a start before then cancels it.
                val timestamp = DateTime().withZone(DateTimeZone.getDefault()).plusDays(1).millis
                sharedPref.edit().putLong("APPLICATION_USE_NOTIFICATION_TIME", timestamp).apply()
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager[AlarmManager.RTC_WAKEUP, timestamp] = intent
                Timber.i("application use notification set: %tF, %tT", timestamp, timestamp)
            } else if (DateTime().millis < notificationTimestamp) {
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(intent)
            }
        }
    }

    override fun openStartScreen() {
        startActivity(Navigator.create(this))
        finish()
    }

    override fun onError(e: Throwable) {
        // The retry action calls presenter.start again on the same attached presenter.
        errorMapper.map(e)
            .let { viewStateManager.show(it.code, it.message) { presenter.start() } }
    }

    override fun openMenu() {
        // Clearing the task removes the splash and any screens below it, so Back from the menu
        // leaves the app.
        startActivity(Intent(this, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
