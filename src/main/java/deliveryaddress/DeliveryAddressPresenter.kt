/*
 * Works on the order details from AppSettings: saveAddress copies the chosen address with the
 * typed fields, writes the details back through the setter, then tells the view to close with a
 * result.
 */
package deliveryaddress

import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.utils.AppSettings

/**
 * The delivery address details: the address chosen on the map (street, building, point) with the entrance,
 * intercom, floor, apartment and comment typed here, kept in the order. With no address chosen there is nothing
 * to save (the error toast).
 */
class DeliveryAddressPresenter : BasePresenter<DeliveryAddressView>() {

    fun saveAddress(entrance: String, intercom: String, floor: String, apartment: String, comment: String) {
        val details = AppSettings.orderDetails
        val address = details.address
        // A missing address, empty address text or no coordinates all mean there is no usable
        // choice: the toast shows, nothing changes and the screen stays open.
        if (address == null || address.address.isNullOrEmpty() || address.coordinates == null) {
            view.showErrorToast()
            return
        }
        // Empty fields become null, so a floor of "" is stored as null and "3" as "3"; the values
        // chosen on the map are kept.
        details.address = AddressJson(address.address, address.city, address.street, address.building, entrance.ifEmpty { null },
            floor.ifEmpty { null }, apartment.ifEmpty { null }, intercom.ifEmpty { null }, comment.ifEmpty { null }, address.coordinates)
        AppSettings.orderDetails = details
        view.finishWithResult()
    }
}
