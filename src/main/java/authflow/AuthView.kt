package authflow

/** The sign-in screen's view. */
typealias AuthView = app.auth.form.AuthView
