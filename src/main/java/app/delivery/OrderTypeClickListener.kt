/*
 * Handles clicks for several views on the order-type screen, and the action number chosen at
 * construction decides what a click does: go back, open address search, expand or submit the
 * address sheet, report an analytics event and reset, or observe the location. Address text and
 * coordinates come from the activity's addressHolder. The sheet's own fields supply the flat,
 * entrance, floor, intercom and comment, each trimmed. Address search is started for a result, so
 * its answer arrives back at the activity rather than here.
 */
package app.delivery

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.select_order_type.addressBottomSheet
import com.telvavik.deliveryguru.utils.CartAnalytics

/**
 * One listener class serves several views; action picks the behaviour, and any value other than 0
 * to 3 falls through to observing the location.
 */
internal class OrderTypeClickListener(private val activity: SelectOrderTypeActivity, private val action: Int) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.backHandler().handleBack()

            1 -> {
                // Null parts become empty strings, so a missing street gives "City  5" with two
                // spaces. With no held address at all, the extra is sent as an empty string.
                val address = activity.addressHolder.value?.let {
                    "${it.city ?: ""} ${it.street ?: ""} ${it.building ?: ""}"
                }
                val intent = Intent(activity, AddressSearchActivity::class.java)
                intent.putExtra("PARAM_ADDRESS", address ?: "")
                // The result comes back to the activity's onActivityResult under request code 45,
                // which the activity must match.
                activity.startActivityForResult(intent, 45)
            }

            // A tap on a sheet that is not expanded only expands it. A tap on the expanded sheet
            // submits the held address and does nothing when no address is held.
            2 -> if (activity.addressBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                activity.addressHolder.value?.let {
                    activity.presenter.selectAddress(
                            it.latitude,
                            it.longitude,
                            Address(
                                    it.city ?: "", it.street ?: "", it.building ?: "", Coordinates(it.latitude, it.longitude),
                                    activity.binding.addressBottomSheet.flat.text.toString().trim(),
                                    activity.binding.addressBottomSheet.entrance.text.toString().trim(),
                                    activity.binding.addressBottomSheet.floor.text.toString().trim(),
                                    activity.binding.addressBottomSheet.intercom.text.toString().trim(),
                                    activity.binding.addressBottomSheet.commentView.text.toString().trim()
                            )
                    )
                }
            }
            3 -> {
                // The event is reported before the reset, so it is sent even if onReset changes
                // the screen.
                CartAnalytics.reportEvent("View menu on the map", null)
                activity.onReset()
            }
            else -> {
                activity.presenter.observeLocation()
            }
        }
    }
}
