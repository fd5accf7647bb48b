/*
 * onSubmitRequested is what the phone field calls on every text change.
 */
package widgets

/** Told when the phone number in a PhoneInputView changes, so the form can check it again. */
interface PhoneTextListener {
    fun onSubmitRequested()
}
