/*
 * Acts only when a field gains focus. Kind 0 reuses the feedback click action that returns to the
 * reasons. Any other kind moves the code input's cursor to the end.
 */
package feedback

import android.view.View
import app.auth.form.ResendTimerController
import com.telvavik.deliveryguru.ui.about.FeedbackActivity

/**
 * Focus on a form field: kind 0 the feedback reason field (taking it goes back to the reasons), kind 3 the
 * sign-in code input (the cursor goes to the end of the typed code).
 */
class ReasonFocusListener(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Losing focus does nothing.
        if (!hasFocus) return
        when (kind) {
            0 -> FeedbackClickListener(target as FeedbackActivity, 0).onClick(v)
            else -> (target as ResendTimerController).codeInput.moveCursorToEnd()
        }
    }
}
