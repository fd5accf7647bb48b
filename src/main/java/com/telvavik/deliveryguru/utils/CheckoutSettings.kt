/*
 * Keeps the app's settings and session state in the private SharedPreferences file "DeliveryGuru",
 * all exposed through one singleton. Most properties hand off to preference wrappers keyed by
 * string. A few read and write the preferences directly, with Moshi JSON for objects. Addresses
 * are stored as JSON under USER_ADDRESS by saveAddress and read back by userAddress and address.
 * Currency and locale are worked out from stored strings, with fallbacks. Several members only
 * forward to others, such as restaurant to selectedRestaurant and isRestricted to addressSelected.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.data.api.models.NavigationJson
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.RegionSettings
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.ShippingMethods
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.AuthMethodType
import com.telvavik.deliveryguru.entity.OrderDetails

import boolpref.BooleanPreference
import defaultpref.DefaultJsonPreference
import app.inject.AppComponent
import jsonext.fromJson
import jsonext.fromNullableJson
import jsonext.toJson
import jsonpref.JsonPreference
import locator.ServiceLocator
import numberpref.NumberPreference
import stringpref.StringPreference

import java.util.Locale
import java.util.UUID
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The PreferenceHolder arguments are evaluated when the object is first accessed, so
 * ServiceLocator must already hold the app and its AppComponent by then.
 */
object AppSettings : PreferenceHolder(
    ServiceLocator.getApp(),
    (ServiceLocator.getApp().appComponent as AppComponent).moshi()
) {

    private val moshi = (ServiceLocator.getApp().appComponent as AppComponent).moshi()

    /**
     * Every key in this object, whether set through a delegate or written directly, lives in this
     * one file.
     */
    override val preferences = ServiceLocator.getApp().getSharedPreferences("DeliveryGuru", Context.MODE_PRIVATE)

    /**
     * getLocale checks against this list, and any other language code falls back to the device's
     * default locale.
     */
    val supportedLanguages = listOf("en", "ru", "ar", "ky")

    var navigationMenu by JsonPreference("NAVIGATION_ITEMS", 17, NavigationJson::class.java)

    var shippingMethods by JsonPreference("SHIPPING_METHODS", 17, ShippingMethods::class.java)

    /**
     * orderAddress, updateResetPaymentMethod and getOrderDetails2 all read order state through
     * this property.
     */
    var orderDetails by DefaultJsonPreference("ORDER_DETAILS", OrderDetails::class.java, { OrderDetails() }, 15)

    var paymentMethod by JsonPreference("PAYMENT_METHOD_NEW", 17, PaymentMethod::class.java)

    var regionId: Long by NumberPreference("REGION_ID", 5)

    // Stored as JSON; falls back to an empty response when nothing can be parsed
    var userPaymentBindings: CardsResponse
        get() = moshi.fromNullableJson(preferences.getString("userPaymentBindings", ""), CardsResponse::class.java) ?: CardsResponse()
        set(value) {
            // The whole response is serialized again and written with apply(), which updates
            // memory at once and disk in the background.
            preferences.edit().putString("userPaymentBindings", moshi.toJson(value)).apply()
        }

    var auid: String?
        get() = preferences.getString("AUID", null)
        set(value) {
            // With SharedPreferences, putString with a null value removes the key, so setting null
            // clears the stored AUID.
            preferences.edit().putString("AUID", value).apply()
        }

    var singleRestaurant by BooleanPreference("SINGLE_RESTAURANT")

    var geoZoneRestaurantId: Long by NumberPreference("GEO_ZONE_RESTAURANT_ID", 5)

    var selectedRestaurant by JsonPreference("selectedRestaurant", 17, RestaurantFromServer::class.java)

    var regionSettings by DefaultJsonPreference("regionSettings", RegionSettings::class.java, { RegionSettings() }, 15)

    var profile by JsonPreference("PROFILE", 17, Profile::class.java)

    /** Posts the profile to whoever shows it; replaced on logout. */
    var profileSubject = BehaviorSubject.create<Profile>()

    var pushToken by StringPreference("pushToken")

    var closedDialogShown by BooleanPreference("CLOSED_DIALOG_SHOWN")

    var swipeTipShown by BooleanPreference("SWIPE_TIP_SHOWN")

    var resetPaymentMethod by BooleanPreference("RESET_PAYMENT_METHOD")

    var sortRestaurantsByName by BooleanPreference("SORT_RESTAURANTS_BY_NAME", true)

    var refreshToken by StringPreference("REFRESH_TOKEN")

    var authToken by StringPreference("AUTH_TOKEN")

    var serverTime: Long by NumberPreference("SERVER_TIME", 5)

    var deviceTime: Long by NumberPreference("DEVICE_TIME", 5)

    var appLaunchCount: Int by NumberPreference("APP_LAUNCH_COUNT", 4)

    /**
     * updateResetPaymentMethod compares the current sum against this value.
     */
    var lastPaymentMethodPrice: Int by NumberPreference("LAST_PAYMENT_METHOD_PRICE", 4)

    var regionConfirmed by BooleanPreference("isRegionConfirmed", true)

    var authMethodType by DefaultJsonPreference("authMethodType", AuthMethodType::class.java, { AuthMethodType() }, 15)

    var language by StringPreference("language")

    /**
     * Read-only here, but getLocale prefers it over language whenever it is non-empty.
     */
    val settingsLanguage by StringPreference("settingsLanguage")

    var currencyCode by StringPreference("currencyCode")

    var mapPrimaryLanguage by StringPreference("mapPrimaryLanguage")

    var mapServer by StringPreference("mapServer")

    var addressSelected by BooleanPreference("addressSelected")

    var personCountEnabled by BooleanPreference("personCountEnabled")

    var vatMessage by StringPreference("vatMessage")

    var onlinePaymentMaxTime: Int by NumberPreference("onlinePaymentMaxTime", 4)

    var menuCellType by StringPreference("menuCellType")

    /**
     * Parsed from the stored JSON on every read, so edits to the returned object are not kept
     * unless passed back to saveAddress.
     */
    val userAddress get() = moshi.fromJson(preferences.getString("USER_ADDRESS", "").orEmpty(), Address::class.java)

    val orderAddress get() = orderDetails.address


    /**
     * Makes two separate edits: the address JSON, and LAST_GEO_ZONE_ID only when the address has a
     * geozoneId, so a null address or geozone leaves the previous zone id in place.
     */
    fun saveAddress(newAddress: Address?) {
        preferences.edit().putString("USER_ADDRESS", moshi.toJson(newAddress)).apply()
        newAddress?.geozoneId?.let { id ->
            preferences.edit().putLong("LAST_GEO_ZONE_ID", id.toLong()).apply()
        }
    }

    val orCreateUuid: String get() {
        // An empty stored value counts as missing, the same as an absent key.
        val userId = preferences.getString("USER_UUID", "").orEmpty()
        if (userId.isNotEmpty()) {
            return userId
        }
        // The first read creates and stores a random UUID, and later reads return that same value.
        val newUuid = UUID.randomUUID().toString()
        preferences.edit().putString("USER_UUID", newUuid).apply()
        return newUuid
    }

    fun updateResetPaymentMethod(sum: Int) {
        // True only for a cash order that has changeFor set and whose sum differs from the last
        // price, e.g. cash, changeFor 1000, last price 500: a sum of 650 gives true, a sum of 500
        // gives false.
        resetPaymentMethod = orderDetails.paymentMethod?.type == "cash" && orderDetails.changeFor != null && sum != lastPaymentMethodPrice
    }

    fun getCurrency(): Currency {
        return try {
            // The stored code is uppercased first, so "usd" looks up USD, while an empty or
            // unknown code makes valueOf throw, and the catch returns RUB.
            Currency.valueOf(currencyCode.uppercase())
        } catch (e: Throwable) {
            Currency.RUB
        }
    }

    fun getLocale(): Locale {
        // If settingsLanguage is "" and language is "ar" on a device set to country EG, the result
        // is Locale("ar", "EG"), and the country always comes from the device.
        val clientLanguage = settingsLanguage.ifEmpty { language }

        val locale = if (clientLanguage in supportedLanguages) {
            Locale(clientLanguage, Locale.getDefault().country)
        } else {
            Locale.getDefault()
        }

        return locale
    }

    // The address an order starts from (the one last chosen on the map)
    val address: com.telvavik.deliveryguru.data.api.models.AddressJson? get() = userAddress?.let {
        // The label joins the non-null street and building with ", ": street "Main" with a null
        // building gives "Main", and a missing stored address gives null.
        com.telvavik.deliveryguru.data.api.models.AddressJson(listOfNotNull(it.street, it.building).joinToString(", "), it.city, it.street, it.building, coordinates = it.coordinates)
    }

    val instance: AppSettings get() = this

    /** Shows the chosen address or pickup point in the menu's delivery bar (off: the generic order-type titles). */
    var isDeliveryGuruMode by BooleanPreference("isDeliveryGuruMode", true)

    fun isAddressSelected(): Boolean = addressSelected

    /** Restricted goods are not sold once the delivery address is known. */
    fun isRestrictionActive(): Boolean = addressSelected

    /**
     * isRestricted, isRestrictionActive and isAddressSelected all return the same addressSelected
     * flag.
     */
    fun isRestricted(): Boolean = isRestrictionActive()

    /** The map server chosen in the debug settings ("production" or "stage"); it picks the map style. */
    val env: String get() = mapServer

    val currency: Currency
        /**
         * Without the rename, this getter's JVM signature getCurrency() would clash with the
         * getCurrency() function above.
         */
        @JvmName("currencyValue") get() = getCurrency()

    /** The restaurant last opened on the map. */
    var restaurant: RestaurantFromServer?
        get() = selectedRestaurant
        set(value) { selectedRestaurant = value }

    var isRegionChanged by BooleanPreference("IS_REGION_CHANGED")

    var isRegionHintShown by BooleanPreference("IS_REGION_HINT_SHOWN")

    /** Whether the app runs inside a partner integration (then the map cannot be skipped). */
    var isIntegrationEnabled by BooleanPreference("IS_INTEGRATION_ENABLED")
    // The region settings under the name the profile screen reads
    fun getRegionSettings2(): RegionSettings = regionSettings

    // An order's address kept as the user's address (the success screen)
    fun saveOrderAddress(address: com.telvavik.deliveryguru.data.api.models.AddressJson?) = saveAddress(address?.let {
        // Fields are passed by position, so this call must follow Address's constructor order, and
        // a null AddressJson saves null.
        Address(it.city, it.street, it.building, it.coordinates, it.apartment, it.entrance, it.floor, it.intercom, it.comment)
    })

    /**
     * Reads through the orderDetails delegate.
     */
    fun getOrderDetails2(): OrderDetails = orderDetails
}
