/*
 * Handles taps on the resend button (mode 0) and on the code input (any other mode) for the code
 * step.
 */
package app.auth.form

import android.view.View
import app.delivery.ui.MultiTypeDelegate
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.utils.CartAnalytics

class ResendClickListener(val controller: ResendTimerController, val resendMode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (resendMode) {
            0    -> {
                // The count is incremented before reporting, so the first resend reports 1.
                controller.attemptCount++
                CartAnalytics.reportEvent(
                        "auth get new sms code",
                        mapOf("AttemptCounter" to controller.attemptCount)
                )
                (controller.codeReceiver.target as AuthActivity).requestSmsCode()
            }
            else -> {
                // Clearing the code and hiding the error background do not reset hasCodeError. The
                // next tap clears the code again until something else resets the flag.
                if (controller.hasCodeError) {
                    (controller.codeInput as MultiTypeDelegate).setCode("")
                    controller.errorBackground.visibility = View.GONE
                }
                controller.codeInput.moveCursorToEnd()
            }
        }
    }
}
