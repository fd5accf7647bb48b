/*
 * Delivery address read from JSON through Moshi names, with every field nullable and defaulting to
 * null; getAddressString joins it into one display line with localized labels taken from the given
 * Context.
 */
package com.telvavik.deliveryguru.data.api.models

import android.content.Context
import android.text.TextUtils
import com.telvavik.deliveryguru.R
import com.squareup.moshi.Json

class AddressJson(
        @Json(name = "address")
        val address: String? = null,
        @Json(name = "city")
        val city: String? = null,
        @Json(name = "street")
        val street: String? = null,
        @Json(name = "building")
        val building: String? = null,
        @Json(name = "entrance")
        val entrance: String? = null,
        @Json(name = "floor")
        val floor: String? = null,
        @Json(name = "apartment")
        val apartment: String? = null,
        @Json(name = "intercom")
        val intercom: String? = null,
        @Json(name = "comment")
        val comment: String? = null,
        @Json(name = "coordinates")
        val coordinates: Coordinates? = null
) {

    /**
     * Starts from address, or empty when it is null. It then appends entrance, intercom, floor and
     * apartment in that order, each as ", label value" and only when non-null and non-empty. For
     * example, address "Main St 5", entrance "2" and floor "3" give "Main St 5, <entrance label>
     * 2, <floor label> 3". With a null address the result begins with ", ".
     */
    fun getAddressString(context: Context): String {
        val str = StringBuilder(this.address ?: "")
        if (!TextUtils.isEmpty(this.entrance)) {
            str.append(", ").append(context.getString(R.string.your_entrance)).append(" ").append(this.entrance)
        }
        if (!TextUtils.isEmpty(this.intercom)) {
            str.append(", ").append(context.getString(R.string.your_intercom)).append(" ").append(this.intercom)
        }
        if (!TextUtils.isEmpty(this.floor)) {
            str.append(", ").append(context.getString(R.string.your_floor)).append(" ").append(this.floor)
        }
        if (!TextUtils.isEmpty(this.apartment)) {
            str.append(", ").append(context.getString(R.string.your_flat)).append(" ").append(this.apartment)
        }
        return str.toString()
    }

    // The address line (street and building) as the address screen shows it
    fun address(): String = address.orEmpty()
}
