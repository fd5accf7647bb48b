/*
 * Reports an analytics event when a sign-in field loses focus. Request type 0 covers the name
 * field and any other type covers the phone field. Unlike the activity listener, it reports on
 * every focus loss without checking whether the field itself still holds focus.
 */
package app.auth.form

import android.view.View
import com.google.i18n.phonenumbers.NumberParseException
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import com.telvavik.deliveryguru.utils.CartAnalytics

class AuthFocusListener(val activity: AuthActivity, val requestType: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Gaining focus reports nothing in either branch.
        when (requestType) {
            0    -> {
                if (!hasFocus) {
                    val nameString = activity.binding.inputField.text.toString()
                    CartAnalytics.reportEvent("auth name entered", mapOf("UserName" to nameString))
                }
            }
            else -> {
                if (!hasFocus) {
                    val numberValid = (activity.binding.inputView as PhoneInputView).run {
                        val phoneNumberHelper = phoneNumberHelper
                        // An unparsable number counts as invalid
                        try {
                            // A number is valid only if it parses and libphonenumber then accepts
                            // it; a parse failure yields false.
                            phoneNumberHelper.isValidNumber(phoneNumberHelper.parse(phoneNumber, null))
                        } catch (e: NumberParseException) {
                            false
                        }
                    }
                    CartAnalytics.reportEvent("auth phone entered", mapOf("isValidNumber" to numberValid))
                }
            }
        }
    }
}
