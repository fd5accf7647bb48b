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
)

enum class ShippingType { DELIVERY, PICKUP }

enum class ClientStatus { ACTIVE, BLOCKED }

class AuthMethodType(val type: String = "SMS") {
    // account: the two ways the code comes (by SMS or in a call), compared by type
    override fun equals(other: Any?): Boolean = other is AuthMethodType && other.type == type

    override fun hashCode(): Int = type.hashCode()

    companion object {
        @JvmField
        val SMS = AuthMethodType("SMS")

        @JvmField
        val CALL = AuthMethodType("CALL")
    }
}

class PickupPoint(val id: Long = 0, val name: String = "", val address: String = "")

/** The order being put together in the cart and checkout. */
class OrderDetails(
    var shippingType: ShippingType? = null,
    var address: AddressJson? = null,
    var pickupPoint: PickupPoint? = null,
    var paymentMethod: PaymentMethod? = null,
    var changeFor: Int? = null,
    var peopleCount: Int = 1,
    var comment: String? = null,
    var usingPoints: Int = 0
)
