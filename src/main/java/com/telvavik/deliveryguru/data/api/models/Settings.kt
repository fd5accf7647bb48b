/*
 * Models the startup and settings answers and turns raw values into what the app reads. A region
 * holds its shipping methods by type, and each method carries its price floor, weekday hours and
 * payment methods. WorkingHour turns "HH:mm" text into minutes of the day so a time can be tested
 * against the hours. Profile keeps birthday and gender as the server's text and parses them on
 * read, and its copy writes edited values back as text.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.entity.ShippingType
import java.math.BigDecimal
import org.joda.time.DateTime

/** Models of the server's settings answers (JSON keys = property names). */
class NavigationJson(val items: List<NavigationItem> = emptyList())

class NavigationItem(val id: Long = 0, val title: String = "", val type: String = "")

/**
 * A data class, so two methods with equal type and name compare equal and hash alike.
 */
data class PaymentMethod(val type: String = "", val name: String = "") {
    // A method without a section of its own on the payment screen (none of the known types)
    val isOther: Boolean get() = type !in setOf("cash", "offline_card", "online_card", "sbp", "google_pay")
}

/** The region's shipping methods by type (null: the type is not offered). */
class ShippingMethods(val delivery: StartupShippingMethod? = null, val pickup: StartupShippingMethod? = null) {
    /**
     * PICKUP reads the pickup slot and DELIVERY reads the delivery one.
     */
    fun get(type: ShippingType): StartupShippingMethod? = if (type == ShippingType.PICKUP) pickup else delivery

    /**
     * An absent method gives an empty list, so a region without pickup returns no payment methods
     * for PICKUP.
     */
    fun paymentMethods(type: ShippingType): List<PaymentMethod> = get(type)?.paymentMethods.orEmpty()
}

/**
 * One shipping method of a region; the JSON key minOrderPrice lands on the raw Double, which is
 * read through the BigDecimal minOrderPrice.
 */
class StartupShippingMethod(
    val id: Long = 0,
    val type: ShippingType? = null,
    val name: String = "",
    @Json(name = "minOrderPrice") val minOrderPriceValue: Double = 0.0,
    val deliveryPrice: Double = 0.0,
    val freeDeliveryFrom: Double = 0.0,
    val workingHours: List<WorkingHour> = emptyList(),
    val orderOnTime: OrderOnTime? = null,
    val paymentMethods: List<PaymentMethod> = emptyList()
) {
    /**
     * Converted through the double's shortest decimal text, so 300.0 stays exactly 300.
     */
    val minOrderPrice: BigDecimal get() = BigDecimal.valueOf(minOrderPriceValue)

    /** Working hours by day of week (1 = Monday ... 7 = Sunday). */
    fun workingHoursMap(): Map<Int, WorkingHour> = workingHours.associateBy { it.dayOfWeek }
}

typealias SettingsShippingMethod = StartupShippingMethod

/** One day's working hours, "HH:mm" in the region's time. */
class WorkingHour(val dayOfWeek: Int = 0, val from: String = "00:00", val to: String = "24:00") {
    // The texts of the closed and preorder dialogs, and whether a region-local time is within the hours
    var closedTitle: String? = null
    var closedSubtitle: String? = null
    var preorderTitle: String? = null
    var preorderSubtitle: String? = null

    fun fromMinutes(): Int = minutesOf(from)

    /**
     * The default 24:00 gives 1440, so default hours cover every minute of the day, 0 to 1439.
     */
    fun toMinutes(): Int = minutesOf(to)

    /**
     * The range is half-open: 10:00 to 22:00 is 600 until 1320, so 21:59 is working and 22:00 is
     * not. minuteOfDay is read in the DateTime's own zone.
     */
    fun isWorking(time: DateTime): Boolean = time.minuteOfDay in fromMinutes() until toMinutes()

    /**
     * Splits on the colon: "09:30" gives 9*60+30 = 570, and "9" with no minutes gives 540. A part
     * that isn't a number throws NumberFormatException.
     */
    private fun minutesOf(hhmm: String): Int = hhmm.split(":").let { it[0].toInt() * 60 + it.getOrElse(1) { "0" }.toInt() }
}

class OrderOnTime(
    val enabled: Boolean = false,
    val rangeDisabledStart: String? = null,
    val rangeDisabledEnd: String? = null,
    val offsetFromStart: Int = 0,
    val intervalMinutes: Int = 30,
    val countDays: Int = 1
)

/**
 * Each block defaults to an empty instance, so a region's settings object never has null parts.
 */
class RegionSettings(
    val client: ClientSettings = ClientSettings(),
    val privilegeSettings: PrivilegeSettings = PrivilegeSettings(),
    val pointsSettings: PointsSettings = PointsSettings(),
    val promoCodesSettings: PromoCodesSettings = PromoCodesSettings()
)

class ClientSettings(val promoCodesEnabled: Boolean = false, val pointsEnabled: Boolean = false, val points: Float = 0f)

/** Whether points and promo codes may be used in one order. */
class PrivilegeSettings(val concurrentUseEnabled: Boolean = false)

class PointsSettings(val enabled: Boolean = false, val maxPercentageOfOrder: Int = 0)

/**
 * One promo code per order unless the server sends another limit.
 */
class PromoCodesSettings(val maxPromoCodes: Int = 1)

/**
 * Moshi takes location for coordinates and pickupAvailable for isPickupAvailable, so the JSON keys
 * differ from the property names.
 */
class RestaurantFromServer(
    val id: Long = 0,
    val name: String = "",
    val phone: String? = null,
    val address: String = "",
    val landmark: String? = null,
    val regionId: Long = 0,
    @Json(name = "location") val coordinates: Coordinates? = null,
    val openingHours: String? = null,
    val description: String? = null,
    val images: List<ImageJson> = emptyList(),
    @Json(name = "pickupAvailable") val isPickupAvailable: Boolean = false
)

class ImageJson(val thumb: String? = null, val mainUrl: String? = null)

class Card(val id: String = "", val mask: String = "") {
    // The text shown for it (the masked number), and an SBP binding's number (its id)
    val label: String get() = mask

    /**
     * A non-numeric id such as "abc" gives 0, while "123" gives 123.
     */
    val bindingId: Long get() = id.toLongOrNull() ?: 0L
}

class CardsResponse(val cards: List<Card> = emptyList(), val sbpBindings: List<Card> = emptyList())

class Coordinates(@Json(name = "lat") val latitude: Double = 0.0, @Json(name = "lon") val longitude: Double = 0.0)

class Region(
    val id: Long = 0,
    val name: String = "",
    val city: String? = null,
    val currency: String = "",
    val phone: String? = null,
    /** Minutes east of UTC. */
    val utcOffset: Int = 0,
    @Json(name = "location") val center: Coordinates? = null,
    val isOpened: Boolean = true,
    val orderCancellationPeriod: Long = 0,
    val merchantId: String = "",
    val gateway: String = "",
    val deliveryConditionsUrl: String? = null,
    val shippingMethods: ShippingMethods? = null,
    val settings: RegionSettings? = null
) {
    fun getShippingMethod(type: ShippingType): StartupShippingMethod? = shippingMethods?.get(type)

    /**
     * A type counts as offered whenever its method is present, whatever that method holds.
     */
    fun hasDelivery() = shippingMethods?.delivery != null

    fun hasPickup() = shippingMethods?.pickup != null

    /**
     * False only when the region offers neither delivery nor pickup.
     */
    fun hasShippingMethods() = hasDelivery() || hasPickup()

    fun restaurantsWorking() = isOpened

    /** Seconds after creation during which an order may be cancelled. */
    fun orderCancellationPeriod() = orderCancellationPeriod

    /**
     * Joins both methods' payment lists, so pickup with online_card and delivery with only cash
     * gives true. An absent method adds nothing.
     */
    fun onlineCardOrSbpEnabled() = (shippingMethods?.delivery?.paymentMethods.orEmpty() + shippingMethods?.pickup?.paymentMethods.orEmpty())
        .any { it.type == "online_card" || it.type == "sbp" }
}

/**
 * The constructor fields are read-only. Birthday and gender live as text in the mutable properties
 * below and are parsed each time they are read.
 */
class Profile(
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val points: Int = 0,
    val cards: List<Card> = emptyList(),
    val sbpBindings: List<Card> = emptyList()
) {
    // Birthday (YYYY-MM-DD) and gender (MALE, FEMALE) as the server sends them; a copy with edited fields
    @com.squareup.moshi.Json(name = "birthday")
    var birthdayText: String? = null

    @com.squareup.moshi.Json(name = "gender")
    var genderText: String? = null

    /**
     * Null or empty text gives null. YYYY-MM-DD text parses, and other text throws
     * DateTimeParseException on every read.
     */
    val birthday: java.time.LocalDate? get() = birthdayText?.takeIf { it.isNotEmpty() }?.let { java.time.LocalDate.parse(it) }

    /**
     * Compares with the enum name exactly, so lowercase or unknown text gives null instead of
     * throwing.
     */
    val gender: Gender? get() = Gender.values().firstOrNull { it.name == genderText }

    /**
     * Phone, points, cards and SBP bindings carry over unchanged; only the four parameters can be
     * edited.
     */
    fun copy(name: String = this.name, email: String = this.email, birthday: java.time.LocalDate? = this.birthday,
             gender: Gender? = this.gender): Profile = Profile(name, phone, email, points, cards, sbpBindings).also {
        // Writes the date as ISO text and the gender as its enum name, the forms the getters
        // parse, so the copy reads back the values passed in.
        it.birthdayText = birthday?.toString()
        it.genderText = gender?.name
    }
}

class ErrorJson(val code: String = "", val title: String = "", val description: String = "", val meta: Map<String, Any?>? = null)

class FeedbackReason(val id: Long = 0, val name: String = "") {
    // The reason's text as the feedback screen shows it
    val title: String get() = name
}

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
