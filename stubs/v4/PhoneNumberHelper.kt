// Stand-in for libphonenumber's PhoneNumberUtil under the name R8 gave it: getCountryCode = getCountryCodeForRegion.
package v4

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberHelper private constructor(private val util: PhoneNumberUtil) {

    fun getCountryCode(region: String): Int = util.getCountryCodeForRegion(region)

    companion object {
        @JvmStatic
        fun getInstance() = PhoneNumberHelper(PhoneNumberUtil.getInstance())
    }
}
