package app.dialog

/** The app's dialog builder under the name the checkout listeners use. */
typealias DialogBuilder = app.ui.menu.AppDialogBuilder
