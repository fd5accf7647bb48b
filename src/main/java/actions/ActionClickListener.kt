/*
 * Removes one attached picture from the feedback screen when its row is clicked: drops the row
 * view from the layout, forgets its uri in the presenter's attachments and shows the add button
 * again.
 */
package actions

import android.net.Uri
import android.view.View
import banner.BannerBinding
import com.telvavik.deliveryguru.ui.about.FeedbackActivity

/** Kind 3: deletes an attached picture from the feedback form; the add button shows again. */
class ActionClickListener(private val activity: FeedbackActivity, private val uri: Uri, private val binding: BannerBinding,
                          private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.attachmentsLayout.removeView(binding.root)
        activity.presenter.attachments.remove(uri)
        activity.binding.newAttachmentButton.visibility = View.VISIBLE
    }
}
