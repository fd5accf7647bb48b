/*
 * Closes the soft keyboard for the window the view is attached to, then drops the view's focus.
 */
package app.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object HideKeyboard {
    @JvmStatic
    fun hide(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With flags 0 the keyboard is hidden however it was shown.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
