/*
 * Builds a debug screen with five spinners and a tappable text view, and preselects the current
 * AppSettings value in each spinner. onCreate inflates the layout and looks up every required
 * child view in a fixed order. Only when all of them are found does it wrap them in
 * ActivityDebugSettingsBinding and set the root as content. Each spinner then gets an adapter, a
 * selection and a listener, in that order, so the stored value is selected before the listener is
 * attached. A missing child view ends onCreate with a NullPointerException that names that view's
 * resource.
 */
package com.telvavik.deliveryguru.ui.debugsettings

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Currency
import com.telvavik.deliveryguru.utils.LocaleManager
import dagger.hilt.android.AndroidEntryPoint
import debugmenu.DebugClickListener
import debugmenu.LanguageSpinnerListener
import debugmenu.ListSpinnerListener
import debugmenu.OptionSpinnerListener
import javax.inject.Inject
import bindings.ActivityDebugSettingsBinding
import app.dispatch.ActivityInjector
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

@AndroidEntryPoint
class DebugSettingsActivity : BaseActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    /**
     * Created on the first call to generatedComponent, not when the activity is constructed.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        // Registered in init so it is in place before onCreate; ComponentActivity dispatches
        // context-available listeners inside its own onCreate, so the injector runs before any
        // code that follows super.onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 7))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    @Inject
    lateinit var localeManager: LocaleManager

    lateinit var binding: ActivityDebugSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent and left unattached; the root is attached only through
        // setContentView, once every child lookup has succeeded.
        val view = layoutInflater.inflate(R.layout.activity_debug_settings, null, false)
        // missingId is updated just before each lookup, so when a lookup returns null it names
        // that view; for example, if currencySpinner is found but debugApply is not, the exception
        // reports debugApply.
        var missingId = R.id.currencySpinner
        val currencySpinnerView = ViewBindings.findChildViewById(view, R.id.currencySpinner) as AppCompatSpinner?
        if (currencySpinnerView != null) {
            missingId = R.id.debugApply
            val actionTextView = ViewBindings.findChildViewById(view, R.id.debugApply) as TextView?
            if (actionTextView != null) {
                missingId = R.id.languageSpinner
                val languageSpinnerView = ViewBindings.findChildViewById(view, R.id.languageSpinner) as AppCompatSpinner?
                if (languageSpinnerView != null) {
                    missingId = R.id.mapLanguageSpinner
                    val mapLanguageSpinnerView = ViewBindings.findChildViewById(view, R.id.mapLanguageSpinner) as AppCompatSpinner?
                    if (mapLanguageSpinnerView != null) {
                        missingId = R.id.mapServerSpinner
                        val serverSpinnerView = ViewBindings.findChildViewById(view, R.id.mapServerSpinner) as AppCompatSpinner?
                        if (serverSpinnerView != null) {
                            missingId = R.id.menuCellSpinner
                            val menuCellSpinnerView = ViewBindings.findChildViewById(view, R.id.menuCellSpinner) as AppCompatSpinner?
                            if (menuCellSpinnerView != null) {
                                // Reached only when all six child lookups succeeded; the inflated
                                // root itself is cast to LinearLayoutCompat.
                                val root = view as LinearLayoutCompat
                                binding = ActivityDebugSettingsBinding(
                                    root,
                                    currencySpinnerView,
                                    actionTextView,
                                    languageSpinnerView,
                                    mapLanguageSpinnerView,
                                    serverSpinnerView,
                                    menuCellSpinnerView
                                )
                                setContentView(root)

                                (binding.actionText as TextView).setOnClickListener(DebugClickListener())

                                // The adapter shows every Currency value in declaration order, and
                                // the preselected position is the stored currency's index in that
                                // same array.
                                val currencies = Currency.values()
                                (binding.currencySpinner as AppCompatSpinner).adapter =
                                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, currencies)
                                val currency = AppSettings.getCurrency()
                                (binding.currencySpinner as AppCompatSpinner).setSelection(currencies.indexOf(currency))
                                (binding.currencySpinner as AppCompatSpinner).onItemSelectedListener =
                                    OptionSpinnerListener(0, currencies)

                                // Map language and server are fixed two-item lists; the stored
                                // string setting is matched by equality against these entries to
                                // find the position to select.
                                val languages = listOf("english", "arabic")
                                (binding.mapLanguageSpinner as AppCompatSpinner).adapter =
                                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languages)
                                val googleMapLanguage = AppSettings.mapPrimaryLanguage
                                (binding.mapLanguageSpinner as AppCompatSpinner).setSelection(languages.indexOf(googleMapLanguage))
                                (binding.mapLanguageSpinner as AppCompatSpinner).onItemSelectedListener =
                                    ListSpinnerListener(0, languages)

                                val servers = listOf("production", "stage")
                                (binding.serverSpinner as AppCompatSpinner).adapter =
                                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, servers)
                                val server = AppSettings.mapServer
                                (binding.serverSpinner as AppCompatSpinner).setSelection(servers.indexOf(server))
                                (binding.serverSpinner as AppCompatSpinner).onItemSelectedListener =
                                    ListSpinnerListener(1, servers)

                                // The app language list comes from AppSettings, and the same list
                                // is handed to LanguageSpinnerListener together with this
                                // activity.
                                val supportedLanguages = AppSettings.supportedLanguages
                                (binding.languageSpinner as AppCompatSpinner).adapter =
                                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, supportedLanguages)
                                // When settingsLanguage is empty the spinner preselects
                                // AppSettings.language instead; for example, settingsLanguage ""
                                // and language "en" selects the index of "en" in
                                // supportedLanguages.
                                var language = AppSettings.settingsLanguage
                                if (language.isEmpty()) {
                                    language = AppSettings.language
                                }
                                (binding.languageSpinner as AppCompatSpinner).setSelection(supportedLanguages.indexOf(language))
                                (binding.languageSpinner as AppCompatSpinner).onItemSelectedListener =
                                    LanguageSpinnerListener(supportedLanguages, this)

                                val menuCellTypes = listOf("small", "large")
                                (binding.menuCellSpinner as AppCompatSpinner).adapter =
                                    ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, menuCellTypes)
                                val menuCellType = AppSettings.menuCellType
                                (binding.menuCellSpinner as AppCompatSpinner).setSelection(menuCellTypes.indexOf(menuCellType))
                                (binding.menuCellSpinner as AppCompatSpinner).onItemSelectedListener =
                                    ListSpinnerListener(2, menuCellTypes)
                                // Returning here skips the throw below, which is reached only
                                // through a failed lookup.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
