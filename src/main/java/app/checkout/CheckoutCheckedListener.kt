package app.checkout

import android.view.KeyEvent
import android.widget.CompoundButton
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.EventLogger

/**
 * target is cast according to kind: CheckoutActivity for 0 and AuthActivity for any other value. (Kind 1 ran
 * Material chip-group internals nothing here creates.)
 */
class CheckoutCheckedListener(val target: KeyEvent.Callback, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val checkout = target as CheckoutActivity
                val presenter = checkout.presenter()
                // Turning the privilege off always applies. Turning it on applies only when
                // concurrent use is enabled. Otherwise the conflict is shown, whatever promo codes
                // the user holds.
                if (!isChecked || AppSettings.regionSettings.privilegeSettings.concurrentUseEnabled) {
                    presenter.setPrivilegeEnabled(isChecked)
                } else {
                    presenter.view.showPrivilegeConflict()
                }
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
