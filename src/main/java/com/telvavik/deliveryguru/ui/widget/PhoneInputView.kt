/*
 * Wraps a phone-number EditText that starts out filled with "+" and the calling code of the device
 * locale's region, as given by libphonenumber, and forwards focus listeners to that field.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.telvavik.deliveryguru.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import widgets.PhoneTextListener
import widgets.PhoneTextWatcher
import java.util.Locale

class PhoneInputView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0
    }
    private val helper = PhoneNumberUtil.getInstance()
    private val phoneEditText: AppCompatEditText
    private var countryPrefix = String()
    var textChangedListener: PhoneTextListener? = null

    /**
     * Returns whatever the field holds, prefix included.
     */
    val phoneNumber: String
        get() = phoneEditText.text.toString()

    init {
        View.inflate(context, R.layout.layout_phone_input, this)
        phoneEditText = findViewById<AppCompatEditText>(R.id.editText)
        // The watcher is attached before the prefix is written, so it also sees that first
        // setText.
        phoneEditText.addTextChangedListener(PhoneTextWatcher(this))
        // For example, a locale country of DE gives "+49"; libphonenumber returns 0 for a region
        // it does not know, which gives "+0".
        countryPrefix = "+" + helper.getCountryCodeForRegion(Locale.getDefault().country)
        phoneEditText.setText(countryPrefix)
    }


    // The number checks under the names the sign-in form uses; focus listeners watch the typed field
    val phoneNumberUtil: PhoneNumberUtil get() = helper

    val phoneNumberHelper: PhoneNumberUtil get() = helper

    /**
     * Hands the listener to the edit field, so it reports the field's focus rather than this
     * frame's; the frame itself keeps no listener.
     */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        phoneEditText.onFocusChangeListener = listener
    }
}
