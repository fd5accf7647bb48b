/*
 * Sets up the application process. attachBaseContext patches in MultiDex when the VM lacks native
 * support. onCreate then checks whether this is the main process: other processes only start
 * AppMetrica, while the main process also sets up logging, tracking, stored defaults, fonts, the
 * cart manager with its subscriptions, the push token and the locale. Every subscription made here
 * goes into the cart manager's disposables, and onTerminate releases them all through
 * launchServices. The system language is saved into language before Locale.setDefault replaces it.
 */
package com.telvavik.deliveryguru

import adapters.ConsumerAdapter
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.inject.AppComponent
import app.inject.AppLifecycle
import app.inject.AppLifecycleCallbacks
import app.inject.BaseApplication
import app.inject.LaunchServices
import callbacks.Mapper
import dagger.hilt.EntryPoints
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.my.tracker.MyTracker
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CartEventHandler
import entrypoint.AppEntryPoint
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.io.File
import java.util.Locale
import locator.ServiceLocator
import multidex.MultiDexSupport
import pricing.PriceFormatter
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class App : BaseApplication() {

    /**
     * Fetched through EntryPoints on every access, not cached here; the casts to AppComponent
     * below throw ClassCastException if the object is not one.
     */
    val appComponent: AppEntryPoint
        get() = EntryPoints.get(this, AppEntryPoint::class.java)
    
    /**
     * Keeps the system language from before onCreate applied the app's locale; set only in the
     * main process.
     */
    lateinit var language: String
    /**
     * Never assigned in this class, so it must be set before onCreate reaches
     * registerActivityLifecycleCallbacks, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appLifecycle: AppLifecycle
    lateinit var launchServices: LaunchServices

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // установка MultiDex
        Log.i("MultiDex", "Installing application")
        // When the VM loads secondary dex files itself, nothing is installed.
        if (MultiDexSupport.isVmCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                // A RuntimeException here is taken to mean a test Context: appInfo becomes null
                // and patching is skipped rather than failing startup.
                val appInfo: ApplicationInfo? = try {
                    applicationInfo
                } catch (e: RuntimeException) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e)
                    null
                }
                if (appInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.")
                    // Returns early, so "install done" is not logged.
                    return
                }
                MultiDexSupport.install(this, File(appInfo.sourceDir), File(appInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Any other failure, including one from install, is rethrown so startup stops.
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    // инициализация PushNotification
    fun initPushNotifications() {
        // The token is requested only when Play services report SUCCESS; otherwise nothing
        // happens.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { it.result }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // определяем имя текущего процесса
        val appPackageName = packageName
        // The name is found by matching this pid; if nothing matches, processName stays null,
        // differs from the package name and takes the secondary-process branch.
        val myPid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String? = null
        for (processInfo in activityManager.runningAppProcesses) {
            if (processInfo.pid == myPid) {
                processName = processInfo.processName
                break
            }
        }

        // Инициализация Yandex AppMatrica - отслеживание статистики (сбор различных данных приложения и ошибок)
        if (appPackageName != processName) {
            // Any process not named exactly as the package gets only AppMetrica and returns,
            // skipping everything below, instance included.
            val appMetricaConfig = AppMetricaConfig.newConfigBuilder(getString(R.string.app_metrica_key)).build()
            AppMetrica.activate(applicationContext, appMetricaConfig)
            AppMetrica.enableActivityAutoTracking(this)

            return
        }

        // Set only in the main process; elsewhere App.instance stays unset and reading it throws.
        instance = this

        // подключение дерева логирования
        Timber.plant(Timber.DebugTree())

        val appMetricaConfig = AppMetricaConfig.newConfigBuilder(getString(R.string.app_metrica_key)).build()
        AppMetrica.activate(applicationContext, appMetricaConfig)
        AppMetrica.enableActivityAutoTracking(this)

        // Инициализация MYTARGET - отслеживание различных действий/событий пользователей
        val templateId = getString(R.string.mytracker_key)
        // An empty key resource leaves MyTracker uninitialized.
        if (templateId.isNotEmpty()) {
            MyTracker.initTracker(templateId, this)
        }

        // Инициализация AppLifecycle - отслеживание состояния активити
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(appLifecycle))

        // переопределение аддона для PriceFormatter-а
        PriceFormatter.formatAddon = Mapper(28, false)

        // инициализация данных, хранящихся в AppSettings
        // Reset on every start, while the values below are written only when empty, so values
        // already stored survive restarts.
        AppSettings.closedDialogShown = false

        // если валюта не задана, берём значение из ресурсов
        if (AppSettings.currencyCode.isEmpty()) {
            AppSettings.currencyCode = ServiceLocator.app().getString(R.string.currency)
        }

        // если язык карты не задан, берём значение из ресурсов
        if (AppSettings.mapPrimaryLanguage.isEmpty()) {
            AppSettings.mapPrimaryLanguage = ServiceLocator.app().getString(R.string.map_primary_language)
        }

        // если сервер карты не задан, берём значение из ресурсов
        if (AppSettings.mapServer.isEmpty()) {
            AppSettings.mapServer = ServiceLocator.app().getString(R.string.map_server)
        }

        // если тип ячейки каталога не задан, берём значение из ресурсов
        if (AppSettings.menuCellType.isEmpty()) {
            AppSettings.menuCellType = ServiceLocator.app().getString(R.string.menu_cell_type)
        }

        // Установка шрифта по-умолчанию для приложения
        val defaultFontPath = resources.getString(R.string.default_typeface) // получаем название шрифта в виде строки путь
        // The default font is set only when the resource string is non-empty.
        val builder = CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath)
        if (defaultFontPath.isNotEmpty()) builder.setDefaultFontPath(defaultFontPath)
        ViewPump.init(ViewPump.builder().addInterceptor(CalligraphyInterceptor(builder.build())).build())

        // запуск службы для работы с корзиной
        val cartManager = (appComponent as AppComponent).cartManagerProvider.get()
        launchServices = LaunchServices(cartManager, 0)
        cartManager.start()

        // подписки менеджера корзины; освобождаются в onTerminate
        val authChanges = cartManager.authRepository.authState.hide()
                .observeOn(AndroidSchedulers.mainThread())
        // Auth changes are delivered on the main thread; the user and settings streams below have
        // no observeOn here, so their handlers run on whatever thread those streams emit on.
        val authObserver = authChanges.subscribe(ConsumerAdapter(14, cartManager::onAuthStateChanged), Mapper(19, false))
        val disposables = cartManager.disposables
        // Collected so that one dispose in onTerminate ends all three subscriptions.
        disposables.add(authObserver)

        val userChanges = cartManager.userRepository.changes
        val userObserver = userChanges.subscribe(ConsumerAdapter(11, CartEventHandler(cartManager, 2)), Mapper(19, false))
        disposables.add(userObserver)

        val settingsUpdates = cartManager.settingsRepository.updates
        val settingsObserver = settingsUpdates.subscribe(ConsumerAdapter(13, CartEventHandler(cartManager, 3)), Mapper(19, false))
        disposables.add(settingsObserver)

        // инициализация PushNotifications
        initPushNotifications()

        // переносим язык в поле языка,
        // установленного в системе для работы в случае,
        // когда приложению надо установить свой язык
        language = Locale.getDefault().language

        // установка локали и языка для приложения
        Locale.setDefault(AppSettings.getLocale())

        (appComponent as AppComponent).localeManagerProvider.get().setLocale(AppSettings.getLocale())
    }

    override fun onTerminate() {
        super.onTerminate()
        launchServices.cartManager.disposables.dispose()
    }

    companion object {

        lateinit var instance: App
    }
}
