/*
 * Holds views of the banner dialog layout that have already been found. It has no inflate or bind
 * of its own, so whoever creates it supplies every view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import core.RootBinding

/** The in-screen banner dialog (view_banner_dialog): texts, image, main button and the optional second button. */
class DatePickerBinding(
    private val rootView: LinearLayout,
    @JvmField val secondaryButton: LinearLayout,
    @JvmField val secondaryText: StyledTextView,
    @JvmField val styledLabel: StyledTextView,
    @JvmField val label: TextView,
    @JvmField val title: TextView,
    @JvmField val image: ImageView,
    @JvmField val button: AppCompatButton,
    @JvmField val message: TextView
) : RootBinding {
    /**
     * Narrows getRoot to LinearLayout, the layout's top view.
     */
    override fun getRoot(): LinearLayout = rootView
}
