/*
 * Forwards sign-in form callbacks to the activity. A submit request refreshes the submit button. A
 * lost focus reports analytics events for the name field and the phone field. Each field is read
 * only while it still reports focus itself, and the phone number's validity comes from parsing it
 * with the input view's helper.
 */
package app.auth.form

import app.focus.FocusChangeListener
import widgets.PhoneTextListener
import com.google.i18n.phonenumbers.NumberParseException
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import com.telvavik.deliveryguru.utils.CartAnalytics

class AuthActivityListener(val activity: AuthActivity) : PhoneTextListener, FocusChangeListener {
    override fun onSubmitRequested() {
        activity.updateSubmitButton()
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        // Only a focus loss does anything. Within it, a field that does not currently hold focus
        // yields null and its event is skipped.
        if (!hasFocus) {
            val nameString = activity.binding.inputField.run {
                if (hasFocus()) text.toString() else null
            }
            if (nameString != null) {
                CartAnalytics.reportEvent("auth name entered", mapOf("UserName" to nameString))
            }
            // With a null default region, libphonenumber parses only numbers written in
            // international form starting with a plus sign, so a local-format number also ends up
            // reported as invalid.
            val numberValid = (activity.binding.inputView as PhoneInputView).run {
                if (hasFocus()) {
                    val phoneNumberHelper = phoneNumberHelper
                    // An unparsable number counts as invalid
                    try {
                        phoneNumberHelper.isValidNumber(phoneNumberHelper.parse(phoneNumber, null))
                    } catch (e: NumberParseException) {
                        false
                    }
                } else null
            }
            if (numberValid != null) {
                CartAnalytics.reportEvent("auth phone entered", mapOf("isValidNumber" to numberValid))
            }
        }
    }
}
