package app.delivery

import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import kotlin.jvm.internal.Lambda

internal class OrderTypeActionLambda(private val activity: SelectOrderTypeActivity, private val kind: Int) : Lambda<Unit>(0),
        () -> Unit {
    override fun invoke() {
        // Every kind except 1 restores the selection; kind 1 fires the discount field's click
        // handler.
        when (kind) {
            0 -> activity.presenter.restoreSelection()
            1 -> activity.binding.discountField.callOnClick()
            else -> activity.presenter.restoreSelection()
        }
    }
}
