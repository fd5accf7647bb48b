/*
 * Acts on show because the sheet's container view is looked up only then; if it is absent, nothing
 * changes. Matching the parent's height makes the sheet fill the screen. With skipCollapsed,
 * dragging down hides the sheet rather than leaving it half open.
 */
package app.fragment

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** When the photo viewer's sheet shows, it is stretched to the full height and opened all the way. */
class ImageViewerShowListener(private val dialog: BottomSheetDialog, private val fragment: ImageViewerDialogFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        BottomSheetBehavior.from(sheet).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
