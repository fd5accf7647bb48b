package app.auth.code

typealias ReasonFocusListener = feedback.ReasonFocusListener
