/*
 * Drives the SMS code step. It looks up the step's views, wires the resend and code-input
 * listeners on construction, and runs a once-a-second countdown against a stored deadline. When
 * the deadline passes, the countdown swaps the timer for the resend button. The trailing
 * properties alias the same fields under other names.
 */
package app.auth.form

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import feedback.ReasonFocusListener
import app.data.binding.FormLayoutBinding
import app.delivery.ui.MultiTypeDelegate
import app.functions.SwitchFunction
import com.telvavik.deliveryguru.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ResendTimerController(val activity: AppCompatActivity, val binding: FormLayoutBinding, val codeInput: MultiTypeDelegate, val codeReceiver: MultiTypeDelegate) {

    val resendButton: View = activity.findViewById(R.id.resendButton)
    val errorBackground: View = activity.findViewById(R.id.codeErrorBackground)
    val errorsView: TextView = activity.findViewById(R.id.codeErrorsView)
    val resendTimerView: TextView = activity.findViewById(R.id.resendCodeTimerView)
    val sentNumberView: TextView = activity.findViewById(R.id.sentNumberView)
    val timerView: View = activity.findViewById(R.id.timerView)
    val codeLayout = activity.findViewById<View>(R.id.sms_code_layout)

    val shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake)

    val isCodeVisible: Boolean get() = binding.codeContainer.visibility == View.VISIBLE

    /**
     * Deadline in milliseconds, compared against System.currentTimeMillis. At 0 the next update
     * goes straight to showing the resend button.
     */
    var resendDeadlineMillis = 0L
    var timerJob: Job? = null
    var secondsRemaining = 0

    /**
     * Incremented by each resend tap and sent in the resend analytics event.
     */
    var attemptCount = 0
    /**
     * When true, a tap on the code input clears the entered code and hides the error background.
     */
    var hasCodeError = false

    /**
     * Property initializers run in declaration order before this block, so every view used here is
     * already looked up.
     */
    init {
        resendButton.setOnClickListener(ResendClickListener(this, 0))
        codeInput.setCodeChangeListener(SwitchFunction(11, this))
        codeInput.setFocusChangeListener(ReasonFocusListener(3, this))
        codeInput.setClickListener(ResendClickListener(this, 1))
    }

    /**
     * Example: with the deadline 90,500 ms away, toSeconds truncates to 90, the view shows 01:30,
     * and another update is scheduled one second later.
     */
    fun updateResendTimer() {
        if (resendDeadlineMillis > System.currentTimeMillis()) {
            // Truncation means the last partial second shows as 00:00, for example 999 ms left
            // gives 0, before the resend button appears.
            secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(resendDeadlineMillis - System.currentTimeMillis()).toInt()
            // The seconds are formatted as minutes and seconds: 59 gives "00:59" and 90 gives
            // "01:30".
            val formattedTime = String.format("%02d:%02d", secondsRemaining / 60, secondsRemaining % 60)
            resendTimerView.text = formattedTime
            // The job runs in the activity's lifecycle scope, so the chain of delayed updates is
            // cancelled when that lifecycle is destroyed.
            timerJob = activity.lifecycleScope.launch {
                delay(1_000L)
                updateResendTimer()
            }
        } else {
            // Once the deadline is reached, the resend button is shown, the timer is hidden and
            // the count is reset to 0.
            resendButton.visibility = View.VISIBLE
            timerView.visibility = View.GONE
            secondsRemaining = 0
            timerJob?.cancel()
        }
    }

    // The members under the names the sign-in screen and its code step use
    val errorView: TextView get() = errorsView

    var hasError: Boolean
        get() = hasCodeError
        set(value) {
            hasCodeError = value
        }

    val shakeView: View? get() = codeLayout

    /** The code step's reveal and its error text fade in with this. */
    val fadeInAnimation: android.view.animation.Animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)

    val sentToView: TextView get() = sentNumberView

    val requestButton: View get() = binding.submitButton

    /**
     * Each update recomputes secondsRemaining from the deadline, so a value written here or
     * through countdown lasts only until the next update.
     */
    var retrySeconds: Int
        get() = secondsRemaining
        set(value) {
            secondsRemaining = value
        }

    var countdown: Int
        get() = secondsRemaining
        set(value) {
            secondsRemaining = value
        }

    /**
     * Setting a new deadline does not start the countdown; updateTimer must be called afterwards.
     */
    var timerEndMillis: Long
        get() = resendDeadlineMillis
        set(value) {
            resendDeadlineMillis = value
        }

    val countdownView: View get() = timerView

    fun updateTimer() = updateResendTimer()
}
