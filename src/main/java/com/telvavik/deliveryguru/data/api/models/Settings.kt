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

class ErrorJson(val code: String = "", val title: String = "", val description: String = "")

class FeedbackReason(val id: Long = 0, val name: String = "")

/** The answer of GET startup. */
class StartupResponse(
    val status: com.telvavik.deliveryguru.entity.ClientStatus = com.telvavik.deliveryguru.entity.ClientStatus.ACTIVE,
    val navigationMenu: NavigationJson? = null,
    val isSingleRestaurant: Boolean = false,
    val vatMessage: String = "",
    val regions: List<Region> = emptyList(),
    val feedbackReasons: List<FeedbackReason> = emptyList(),
    val defaultRegionId: Long = 0,
    val authMethodType: com.telvavik.deliveryguru.entity.AuthMethodType = com.telvavik.deliveryguru.entity.AuthMethodType(),
    val language: String = "en",
    val hiddenFields: List<String> = emptyList(),
    val onlinePaymentMaxTime: Int = 0
)
