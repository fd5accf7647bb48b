/*
 * Binds a saved payment row's views: the title and the delete button, found by id, with the row's
 * LinearLayout as the root.
 */
package listitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.telvavik.deliveryguru.R
import core.RootBinding

/** A saved payment binding row (item_payment_binding): title and delete button. */
class PaymentItemBinding(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val deleteButton: AppCompatImageButton
) : RootBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** Inflates a row and adds it to [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PaymentItemBinding {
            // Inflating without attaching still takes the row's layout params from parent. addView
            // then attaches the row, so the row is always appended to parent.
            val view = inflater.inflate(R.layout.item_payment_binding, parent, false)
            parent.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PaymentItemBinding =
            PaymentItemBinding(view as LinearLayout, view.findViewById(R.id.binding_title), view.findViewById(R.id.binding_delete))
    }
}
