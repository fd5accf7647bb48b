/*
 * Re-checks the feedback screen's send button after each finished edit of a watched field. The
 * other two TextWatcher hooks do nothing.
 */
package feedback

import android.text.Editable
import android.text.TextWatcher
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.about.FeedbackActivity.Companion.updateSubmitButton

/** An edit of the reason (0), e-mail (1) or message (2) checks the send button again. */
class TextWatcherListener(private val activity: FeedbackActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = activity.updateSubmitButton()
}
