package app.base

/** The app's base activity under the name the checkout listeners use. */
typealias BaseActivity = app.ui.base.BaseActivity
