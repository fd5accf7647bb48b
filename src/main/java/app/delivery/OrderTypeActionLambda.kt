package app.delivery

import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.select_order_type.regionButton
import kotlin.jvm.internal.Lambda

internal class OrderTypeActionLambda(private val activity: SelectOrderTypeActivity, private val kind: Int) : Lambda<Unit>(0),
        () -> Unit {
    override fun invoke() {
        // Every kind except 1 restores the selection; kind 1 fires the region button's click
        // handler.
        when (kind) {
            0 -> activity.presenter.restoreSelection()
            1 -> activity.binding.regionButton.callOnClick()
            else -> activity.presenter.restoreSelection()
        }
    }
}
