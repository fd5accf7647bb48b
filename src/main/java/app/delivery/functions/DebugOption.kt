/*
 * Holds a DataCache of FeedbackReason lists in a plain Java field, so Java callers read it
 * directly.
 */
package app.delivery.functions

import com.telvavik.deliveryguru.data.api.models.FeedbackReason
import com.telvavik.deliveryguru.utils.DataCache

/** The feedback reasons from the startup answer. */
class DebugOption {
    @JvmField
    val reasons = DataCache<List<FeedbackReason>>()
}
