/*
 * Forwards each finished edit of the phone field to its listener; the before-change and on-change
 * hooks do nothing.
 */
package widgets

import android.text.Editable
import android.text.TextWatcher
import com.telvavik.deliveryguru.ui.widget.PhoneInputView

/** Passes every change of a PhoneInputView's text on to its textChangedListener. */
class PhoneTextWatcher(private val view: PhoneInputView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Also fires for text set from code, and does nothing while no listener is set.
        view.textChangedListener?.onSubmitRequested()
    }
}
