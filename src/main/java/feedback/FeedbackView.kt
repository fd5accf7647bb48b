package feedback

import com.telvavik.deliveryguru.entity.FeedbackReason

/** The feedback screen: the reasons to choose from, and the sending of the feedback. */
interface FeedbackView : W0.d_2 {
    fun showReasons(reasons: List<FeedbackReason>)

    fun onFeedbackStarted()

    fun onFeedbackSent()

    fun onFeedbackFailed(error: Throwable)
}
