package app.checkout

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.EventLogger

/**
 * target is cast according to kind: CheckoutActivity for 0, Chip for 1, and AuthActivity for any
 * other value.
 */
class CheckoutCheckedListener(val target: KeyEvent.Callback, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val checkout = target as CheckoutActivity
                val presenter = checkout.presenter()
                // Turning the privilege off always applies. Turning it on applies only when
                // concurrent use is enabled. Otherwise the conflict is shown, flagged by whether
                // any coupons exist.
                if (!isChecked || AppSettings.regionSettings.privilegeSettings.concurrentUseEnabled) {
                    presenter.setPrivilegeEnabled(isChecked)
                } else {
                    (presenter.view as CheckoutView).showPrivilegeConflict(!(presenter.coupons.items as Collection<*>).isEmpty())
                }
            }
            1 -> {
                val chip = target as Chip
                val internalListener = chip.j
                if (internalListener != null) {
                    val group = (internalListener as g0.a).b as T6.G_2
                    val changed = if (isChecked) {
                        group.c(chip)
                    } else {
                        val checkedId = group.b
                        group.m(chip, checkedId)
                    }
                    // group.k() runs only when c or m reports a change.
                    if (changed) {
                        group.k()
                    }
                }
                // The chip's own listener still receives the event after the group update.
                val listener = chip.i
                listener?.onCheckedChanged(button, isChecked)
            }
            else -> {
                val auth = target as AuthActivity
                // The checked state is logged as 1 or 0.
                val flag = if (isChecked) 1 else 0
                EventLogger.logEvent("auth confidential policy flag changed", mapOf("FlagValue" to flag))
                auth.validateForm()
            }
        }
    }
}
