/*
 * Lets the keyboard's Done action on the promo code field do what the check button does: check the
 * typed code and hide the keyboard.
 */
package app.actions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.keyboard.HideKeyboard
import com.telvavik.deliveryguru.ui.cart.CartActivity

class PromoEditorActionListener(val activity: CartActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val presenter = activity.presenter()
            val text = activity.binding.promoCodeView.text?.toString() ?: ""
            presenter.checkPromoCode(text)

            HideKeyboard.hide(activity, activity.binding.promoCodeView)
            // Returning true consumes Done, while any other action returns false and keeps its
            // default handling.
            return true
        }
        return false
    }
}
