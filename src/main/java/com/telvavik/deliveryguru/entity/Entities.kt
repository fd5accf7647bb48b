/*
 * Holds the app-side entities of ordering: the chosen address, the picked restaurant, the sign-in
 * method and the order being assembled in OrderDetails. Address is parcelled, so writeToParcel and
 * CREATOR must keep one field order. Coordinates and the geozone go through writeValue so that
 * their nulls survive. AuthMethodType compares by its type text, so the SMS and CALL constants
 * match values built elsewhere.
 */
package com.telvavik.deliveryguru.entity

import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.data.api.models.PaymentMethod

/** The user's chosen delivery address; timestamp is when it was chosen. */
class Address(
    val city: String? = null,
    val street: String? = null,
    val building: String? = null,
    val coordinates: Coordinates? = null,
    val geozoneId: Int? = null,
    val timestamp: Long = System.currentTimeMillis()
) : android.os.Parcelable {
    // Parcelable: the address search hands the address back to the map in an Intent
    var apartment: String? = null
    var entrance: String? = null
    var floor: String? = null
    var intercom: String? = null
    var comment: String? = null

    /** An address picked on the map with what the user typed in the address sheet. */
    constructor(city: String?, street: String?, building: String?, coordinates: Coordinates?, apartment: String?,
                entrance: String?, floor: String?, intercom: String?, comment: String?) : this(city, street, building, coordinates) {
        // The primary constructor runs first, so geozoneId is null and timestamp is the current
        // time before the typed fields are set.
        this.apartment = apartment
        this.entrance = entrance
        this.floor = floor
        this.intercom = intercom
        this.comment = comment
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // The text fields go first in this order, and CREATOR reads them back in the same order.
        listOf(city, street, building).forEach { out.writeString(it) }
        // writeValue tags each value's type, so an address without coordinates writes two nulls
        // and comes back with null coordinates.
        out.writeValue(coordinates?.latitude)
        out.writeValue(coordinates?.longitude)
        out.writeValue(geozoneId)
        // The timestamp travels too, so a parcelled address keeps the time it was chosen rather
        // than the time it is read.
        out.writeLong(timestamp)
        listOf(apartment, entrance, floor, intercom, comment).forEach { out.writeString(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<Address> {
            override fun createFromParcel(source: android.os.Parcel): Address {
                val loader = Address::class.java.classLoader
                val city = source.readString()
                val street = source.readString()
                val building = source.readString()
                val latitude = source.readValue(loader) as Double?
                val longitude = source.readValue(loader) as Double?
                val coordinates = if (latitude != null && longitude != null) Coordinates(latitude, longitude) else null
                // Arguments are evaluated left to right, so the geozone is read before the
                // timestamp, in the order they were written.
                return Address(city, street, building, coordinates, source.readValue(loader) as Int?, source.readLong()).apply {
                    // The five texts are read in write order, after construction has read every
                    // field before them.
                    apartment = source.readString()
                    entrance = source.readString()
                    floor = source.readString()
                    intercom = source.readString()
                    comment = source.readString()
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }
}

enum class ShippingType { DELIVERY, PICKUP }

enum class ClientStatus { ACTIVE, BLOCKED }

/**
 * Equality and hash go by the type text, so a parsed value with type CALL equals CALL.
 */
class AuthMethodType(val type: String = "SMS") {
    // The two ways the code comes (by SMS or in a call), compared by type
    override fun equals(other: Any?): Boolean = other is AuthMethodType && other.type == type

    override fun hashCode(): Int = type.hashCode()

    companion object {
        @JvmField
        val SMS = AuthMethodType("SMS")

        @JvmField
        val CALL = AuthMethodType("CALL")
    }
}

/**
 * Unlike the API model of the same name, this one takes id, name and address in its constructor;
 * the rest is set afterwards.
 */
class PickupPoint(val id: Long = 0, val name: String = "", val address: String = "") {
    // The restaurant picked on the map
    var landmark: String? = null
    var workingHours: String? = null
    var region: Long = 0
    var location: com.telvavik.deliveryguru.data.api.models.LocationJson? = null
}

/** The order being put together in the cart and checkout. */
class OrderDetails(
    var shippingType: ShippingType? = null,
    var address: AddressJson? = null,
    var pickupPoint: PickupPoint? = null,
    var paymentMethod: PaymentMethod? = null,
    var changeFor: Int? = null,
    var peopleCount: Int = 1,
    var comment: String? = null,
    var usingPoints: Boolean = false
) {
    // What the cart check and the checkout form add to the order
    var shippingMethodId: Long? = null
    var card: com.telvavik.deliveryguru.data.api.models.PaymentBindingJson? = null
    var sbpBinding: com.telvavik.deliveryguru.data.api.models.PaymentBindingJson? = null
    var dataInfo: DataInfo = DataInfo.NO_DATA_FROM_SERVER
    var cartId: String? = null
    /** The wished time (ISO-8601); null: as soon as possible. */
    var desiredAt: String? = null

    enum class DataInfo { NO_DATA_FROM_SERVER, PARTIALLY_FILLED, FROM_SERVER }
}
