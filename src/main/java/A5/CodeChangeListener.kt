/*
 * Each invoke reads the current text of the delegate's target, cast to PhoneCodeView so that any
 * other target throws, and passes it to listener, dropping the listener's result.
 */
package A5

import app.delivery.ui.MultiTypeDelegate
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView

/** Kind 22: a change of the call-mode code (PhoneCodeView in the delegate) hands the typed code to listener. */
class CodeChangeListener(private val listener: (Any?) -> Any?, private val kind: Int, private val delegate: MultiTypeDelegate) : () -> Unit {
    override fun invoke() {
        listener((delegate.target as PhoneCodeView).text)
    }
}
