/*
 * Handles the feedback screen's button clicks, with kind choosing the action. Kind 0 hides the
 * form and fades the reasons back in. Kind 1 passes the three field texts to the presenter's send.
 * Any other kind asks for the image permission.
 */
package feedback

import android.view.View
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.about.FeedbackActivity

/** The feedback buttons: 0 the reason field (back to the reasons), 1 send, 2 attach a picture. */
class FeedbackClickListener(private val activity: FeedbackActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.binding.feedbackContainer.visibility = View.GONE
                activity.binding.reasonsContainer.visibility = View.VISIBLE
                activity.binding.reasonsContainer.startAnimation(activity.fadeInAnimation)
                activity.setTitle(R.string.feedback_reason_bar)
            }
            // The texts are passed as typed. The presenter strips spaces from the e-mail and trims
            // the message.
            1 -> activity.presenter.send(activity.binding.reasonView.text.toString(), activity.binding.emailView.text.toString(),
                activity.binding.messageView.text.toString())
            else -> activity.requestImagePermission()
        }
    }
}
