package app.input

/** The phone-input listener under the name the auth form uses. */
typealias PhoneTextListener = widgets.PhoneTextListener
