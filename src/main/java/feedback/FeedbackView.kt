/*
 * Callbacks the feedback presenter drives: show the reasons, then started, sent or failed for each
 * send.
 */
package feedback

import com.telvavik.deliveryguru.data.api.models.FeedbackReason
import moxy.MvpView

/** The feedback screen: the reasons to choose from, and the sending of the feedback. */
interface FeedbackView : MvpView {
    fun showReasons(reasons: List<FeedbackReason>)

    fun onFeedbackStarted()

    fun onFeedbackSent()

    fun onFeedbackFailed(error: Throwable)
}
