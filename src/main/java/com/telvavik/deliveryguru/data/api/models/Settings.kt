package com.telvavik.deliveryguru.data.api.models

/** Models of the server's settings answers (JSON keys = property names). */
class NavigationJson(val items: List<NavigationItem> = emptyList())

class NavigationItem(val id: Long = 0, val title: String = "", val type: String = "")

class PaymentMethod(val type: String = "", val name: String = "")

class ShippingMethods(val delivery: Boolean = true, val pickup: Boolean = true, val paymentMethods: List<PaymentMethod> = emptyList())

class RegionSettings(
    val client: ClientSettings? = null,
    val privilegeSettings: Map<String, Any>? = null,
    val pointsSettings: Map<String, Any>? = null
)

class ClientSettings(val promoCodesEnabled: Boolean = false, val pointsEnabled: Boolean = false)

class RestaurantFromServer(
    val id: Long = 0,
    val name: String = "",
    val address: String = "",
    val regionId: Long = 0,
    val location: Coordinates? = null
)

class Card(val id: String = "", val mask: String = "")

class CardsResponse(val cards: List<Card> = emptyList(), val sbpBindings: List<Card> = emptyList())

class Coordinates(val lat: Double = 0.0, val lon: Double = 0.0)

class Region(
    val id: Long = 0,
    val name: String = "",
    val currency: String = "",
    val location: Coordinates? = null
)

class Profile(
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val points: Int = 0,
    val cards: List<Card> = emptyList(),
    val sbpBindings: List<Card> = emptyList()
)
