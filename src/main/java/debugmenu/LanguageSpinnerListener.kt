/*
 * Reads the pick as languages[position]. Applying it saves the language before calling setLocale,
 * since the locale is read back from AppSettings.
 */
package debugmenu

import android.view.View
import android.widget.AdapterView
import com.telvavik.deliveryguru.ui.debugsettings.DebugSettingsActivity
import com.telvavik.deliveryguru.utils.AppSettings

/** The debug settings' app-language spinner: a new choice is stored, applied and the screen recreated in it. */
class LanguageSpinnerListener(private val languages: List<String>, private val activity: DebugSettingsActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val language = languages[position]
        // Spinners also report their current selection when first laid out, as after recreate;
        // this check stops that report from recreating the screen again and again.
        if (language == AppSettings.getLocale().language) return
        AppSettings.language = language
        activity.localeManager.setLocale(AppSettings.getLocale())
        activity.recreate()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
