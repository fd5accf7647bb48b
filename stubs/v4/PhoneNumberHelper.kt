// Stand-in for libphonenumber's PhoneNumberUtil under the name R8 gave it: getCountryCode = getCountryCodeForRegion.
package v4

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberHelper private constructor(private val util: PhoneNumberUtil) {

    fun getCountryCode(region: String): Int = util.getCountryCodeForRegion(region)

    // account: a number typed with its "+country code" and whether it is a valid one
    fun parse(number: String): com.google.i18n.phonenumbers.Phonenumber.PhoneNumber = util.parse(number, null)

    fun isValidNumber(number: com.google.i18n.phonenumbers.Phonenumber.PhoneNumber): Boolean = util.isValidNumber(number)

    companion object {
        @JvmStatic
        fun getInstance() = PhoneNumberHelper(PhoneNumberUtil.getInstance())
    }
}
