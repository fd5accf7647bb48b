/*
 * Handles taps in checkout's list of saved cards. A select tap stores the binding in
 * list.registry, restyles the rows and tells the payment section; a delete tap only passes the id
 * on to the listener in list.extra.
 */
package payment

import android.view.View
import android.view.ViewGroup
import app.deliveryguru.callbacks.BindingItem
import app.deliveryguru.callbacks.BindingSelectListener
import checkout.PaymentSection
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import components.CheckoutSettings
import androidx.core.widget.TextViewCompat
import com.telvavik.deliveryguru.R

/** A saved-binding row: mode 0 selects its binding, mode 1 (its delete button) deletes it. */
class BindingClickListener(private val list: CheckoutSettings, private val item: BindingItem, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any mode other than 1 selects.
        if (mode == 1) {
            (list.extra as BindingSelectListener).onDelete(item.id)
            return
        }
        val selected = PaymentBindingJson(item.type, item.title)
        list.registry = selected
        markSelected(list.primary as ViewGroup, v)
        (list.method as PaymentSection).onBindingSelected(selected)
    }

    companion object {
        /** Styles [row]'s title as selected and every other row's as not. */
        @JvmStatic
        fun markSelected(container: ViewGroup, row: View) {
            // Every child of the container must be a payment item layout, since each one is bound
            // with PaymentItemBinding.
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                val title = listitems.PaymentItemBinding.bind(child).title
                // Comparing both the child and its title lets the tapped view be either the row or
                // its title view.
                TextViewCompat.setTextAppearance(title, if (child === row || title === row) R.style.TextAppearance_PaymentBinding_Selected else R.style.TextAppearance_PaymentBinding)
            }
        }
    }
}
