/*
 * Bridges the payment screen to the saved-bindings list component. renderPaymentList redraws the
 * rows and marks the selected one. A row pick tells the hosting PaymentMethodActivity to confirm.
 * A delete asks through DialogsController before calling the callback. The selection itself lives
 * in the list's registry, read back through selectedItem.
 */
package checkout

import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.deliveryguru.callbacks.BindingItem
import app.deliveryguru.callbacks.BindingSelectListener
import app.ui.menu.DialogsController
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import common.TextLabel
import dialog.DialogTextPair

/**
 * A payment method's saved bindings (cards or SBP) on the payment screen: the rows of components.CheckoutSettings
 * kind 1 in [container], the one picked in [selectedItem] (null: a new one). Deleting a row asks first ([confirm])
 * and then hands the binding's id to [onDelete].
 */
class CheckoutSettings(
    container: ViewGroup,
    private val dialogsController: DialogsController,
    private val confirm: DialogTextPair,
    private val onDelete: (String) -> Unit
) : PaymentSection, BindingSelectListener {

    /**
     * Passes itself twice, as section and as listener. The label is the caption of the row for a
     * new binding.
     */
    private val list = components.CheckoutSettings(container, this, TextLabel(R.string.payment_new_binding), this)

    /** The rows' container. */
    @JvmField
    val container: ViewGroup = container

    /**
     * Null when the new-binding row was picked. Any registry value of another type throws
     * ClassCastException here.
     */
    val selectedItem: PaymentBindingJson? get() = list.registry as PaymentBindingJson?

    fun renderPaymentList(items: List<BindingItem>, selected: PaymentBindingJson?) {
        // Old rows are removed first, so the new list doesn't add to them.
        container.removeAllViews()
        // The items are copied into a fresh ArrayList.
        list.showBindings(ArrayList(items), selected)
    }

    /** The pick is kept by the list itself (selectedItem); picking one confirms the method and closes the payment screen. */
    override fun onBindingSelected(binding: PaymentBindingJson?) = (container.context as PaymentMethodActivity).confirmSelection(true)

    /**
     * Explicit invoke on onDelete resolves to the constructor's callback property, not this
     * method, so there is no recursion.
     */
    override fun onDelete(id: String) {
        // The container's context must be the hosting activity, and it is used to build the
        // dialog.
        val context = container.context
        // DialogsController dismisses any dialog already open. The id goes to the callback only on
        // the positive button, and cancel does nothing.
        dialogsController.show(AlertDialog.Builder(context)
            .setTitle(confirm.titleRes)
            .setMessage(confirm.messageRes)
            .setPositiveButton(R.string.delete_confirm) { _, _ -> onDelete.invoke(id) }
            .setNegativeButton(R.string.app_cancel, null)
            .create())
    }
}
