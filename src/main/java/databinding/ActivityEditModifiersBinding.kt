/*
 * Inflates the modifiers screen and looks up its views by id once, handing them to the
 * constructor. The price bar is a nested binding made with PriceLayoutBinding.bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.PriceLayoutBinding
import com.telvavik.deliveryguru.R
import core.RootBinding

/** The modifiers screen (activity_edit_modifiers): title, the groups' rows, the content frame and the price bar. */
class ActivityEditModifiersBinding(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val modifierContainer: LinearLayout,
    @JvmField val contentFrame: FrameLayout,
    @JvmField val priceInfoLayout: PriceLayoutBinding
) : RootBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityEditModifiersBinding {
            // There is no parent and no attach: the caller sets the root as the screen's content,
            // and the root's XML layout params are not applied here.
            val view = inflater.inflate(R.layout.activity_edit_modifiers, null, false)
            // If an id is absent from the layout, null reaches a non-null parameter, so inflate
            // throws at once.
            return ActivityEditModifiersBinding(view, view.findViewById(R.id.modifiers_title), view.findViewById(R.id.modifierContainer),
                view.findViewById(R.id.contentFrame), PriceLayoutBinding.bind(view.findViewById(R.id.priceInfoLayout)))
        }
    }
}
