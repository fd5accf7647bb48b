/*
 * Drives the restaurant bottom sheet through its states. state and isShown track it, and every
 * show or hide also tells the AddressPanelController whether the card is visible. hide does
 * nothing when the card is not shown, and showError goes through hide.
 */
package app.delivery

import android.view.View
import app.data.binding.OrderBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.ui.select_order_type.acceptRestaurantButton
import com.telvavik.deliveryguru.ui.select_order_type.restaurantBottomSheet
import com.telvavik.deliveryguru.ui.select_order_type.restaurantLoadingIndicator

/**
 * The restaurant card of the map screen (the restaurant bottom sheet): loading, loaded (state 2) or failed, and the
 * pickup point of the restaurant shown.
 */
class RestaurantCard internal constructor(val binding: OrderBinding, val isPickup: Boolean, internal val panelController: AddressPanelController) {
    /**
     * showLoading sets 1, showError 3 and hide 0.
     */
    var state = 0
    var isShown = false
    val pickupPoint = PickupPoint()
    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(binding.restaurantBottomSheet.root)

    internal val controller: AddressPanelController get() = panelController

    init {
        // Hideable must be on before the state is set to hidden, or the sheet would not hide.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // the card's "closest to me" control: the nearest restaurant to the user's location
        binding.restaurantBottomSheet.root.findViewById<View>(com.telvavik.deliveryguru.R.id.closestRestaurantButton)
            .setOnClickListener(RestaurantCardClickListener(this, 0))
    }

    fun showLoading() {
        state = 1
        isShown = true
        // INVISIBLE keeps the restaurant view's space in the sheet while the loading indicator
        // shows.
        binding.restaurantBottomSheet.restaurantView.visibility = View.INVISIBLE
        binding.acceptRestaurantButton.visibility = View.GONE
        binding.restaurantLoadingIndicator.visibility = View.VISIBLE
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        panelController.setCardVisible(true)
    }

    fun showError() {
        // When the card is shown, hide then resets state to 0; state stays 3 only if the card was
        // already hidden.
        state = 3
        binding.restaurantLoadingIndicator.visibility = View.GONE
        hide()
    }

    fun hide() {
        if (!isShown) return
        isShown = false
        state = 0
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.acceptRestaurantButton.visibility = View.GONE
        binding.restaurantLoadingIndicator.visibility = View.GONE
        panelController.setCardVisible(false)
    }
}
