/*
 * Forwards each FeedbackView call at once to every attached view. This class records nothing, so a
 * view attached later does not get earlier calls.
 */
package feedback

import com.telvavik.deliveryguru.data.api.models.FeedbackReason
import moxy.viewstate.MvpViewState

/** The feedback presenter's view state: passes each call to every attached view. */
class FeedbackViewState : MvpViewState<FeedbackView>(), FeedbackView {
    private fun each(call: (FeedbackView) -> Unit) {
        // Iterates over a copy, so a view that detaches during a call does not disturb the loop.
        views.toList().forEach(call)
    }

    override fun showReasons(reasons: List<FeedbackReason>) = each { it.showReasons(reasons) }

    override fun onFeedbackStarted() = each { it.onFeedbackStarted() }

    override fun onFeedbackSent() = each { it.onFeedbackSent() }

    override fun onFeedbackFailed(error: Throwable) = each { it.onFeedbackFailed(error) }
}
