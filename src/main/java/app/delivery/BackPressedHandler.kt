/*
 * Decides what one back press does on the map screen; invoke ignores the callback it is given and
 * runs handleBack.
 */
package app.delivery

import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity

/**
 * Back on the map screen (kind 1): a shown restaurant card closes first, then an expanded address sheet collapses,
 * else the screen closes.
 */
internal class BackPressedHandler(private val activity: SelectOrderTypeActivity, private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) = handleBack()

    fun handleBack() {
        when {
            // The card is checked first, so when both the card and an expanded sheet are shown,
            // one press closes only the card.
            activity.restaurantCard.isShown -> {
                // The marker selection is cleared when markerController is present; the card hides
                // either way.
                activity.markerController?.clearSelection()
                activity.restaurantCard.hide()
            }
            activity.addressBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ->
                activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            else -> OrderTypeRegionLambda(activity, 1).invoke(null)
        }
    }
}
