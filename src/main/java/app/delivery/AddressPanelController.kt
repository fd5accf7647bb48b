/*
 * Switches the order-type screen between search mode, where the address sheet is hidden and the
 * pin and accept button disappear, and address mode, where the sheet collapses, the pin and accept
 * button show and a selection reset starts. It works through state held on the activity: the
 * marker controller, isLoaded, the bottom-sheet behaviour and resetSelectionJob. The bottom
 * buttons are re-anchored to the search layout or the button layout to match each mode.
 * setCardVisible only forwards to setSearchMode.
 */
package app.delivery

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.select_order_type.*
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.disposables.Disposable

internal class AddressPanelController(val activity: SelectOrderTypeActivity) {

    fun setSearchMode(isSearchMode: Boolean) {
        if (!isSearchMode) {
            activity.markerController?.clearMarker()
            activity.isLoaded = true
        }
        // Pickup mode stops here, after any marker clearing, so the pin, the accept button, the
        // sheet and the anchors keep whatever state they already had.
        if (activity.getOrderMode() == OrderMode.PICKUP) return

        activity.binding.pinView.visibility = if (!isSearchMode && activity.getOrderMode() != OrderMode.PICKUP) View.VISIBLE else View.GONE

        activity.binding.acceptButton.apply {
            isEnabled = !isSearchMode
            visibility = if (!isSearchMode) View.VISIBLE else View.GONE
        }

        // Cancelling first means an address-mode call never leaves an earlier reset job running
        // alongside the new one.
        activity.resetSelectionJob?.cancel()

        if (isSearchMode) {
            // The sheet must be made hideable before STATE_HIDDEN is set, because
            // BottomSheetBehavior does not hide a sheet that is not hideable.
            activity.addressBottomSheetBehavior.isHideable = true
            activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

            activity.binding.bottomButtonsContainer.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                anchorId = R.id.search_layout
            }
        } else {
            activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // The job runs in lifecycleScope, so the reset is cancelled when the activity's
            // lifecycle ends as well as by the next call here.
            activity.resetSelectionJob = activity.lifecycleScope.launch { resetSelection(activity) }

            activity.binding.bottomButtonsContainer.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                anchorId = R.id.button_layout
            }
        }
    }

    /** The closest-restaurant request (location permission, then location), disposed with the screen. */
    var permissionDisposable: Disposable? = null

    /** The restaurant card shows (search mode: the address sheet and pin give way) or goes. */
    fun setCardVisible(isVisible: Boolean) = setSearchMode(isVisible)
}
