/*
 * Stores options[position].name, the option's name rather than the object, in
 * AppSettings.currencyCode on every selection, including the first one the spinner reports.
 */
package debugmenu

import android.view.View
import android.widget.AdapterView
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Currency

/** The debug settings' currency spinner (kind 0): stores the chosen currency. */
class OptionSpinnerListener(private val kind: Int, private val options: Array<Currency>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        AppSettings.currencyCode = options[position].name
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
