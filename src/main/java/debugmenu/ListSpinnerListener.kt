/*
 * Maps the position to options[position] and writes it to the AppSettings field chosen by kind;
 * any kind other than 0 and 1 goes to the menu cell type.
 */
package debugmenu

import android.view.View
import android.widget.AdapterView
import com.telvavik.deliveryguru.utils.AppSettings

/** The debug settings' text spinners: 0 stores the map language, 1 the map server, 2 the menu cell type. */
class ListSpinnerListener(private val kind: Int, private val options: List<String>) : AdapterView.OnItemSelectedListener {
    /**
     * There is no comparison with the stored value, so the spinner's first report rewrites that
     * value unchanged.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val value = options[position]
        when (kind) {
            0 -> AppSettings.mapPrimaryLanguage = value
            1 -> AppSettings.mapServer = value
            else -> AppSettings.menuCellType = value
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
