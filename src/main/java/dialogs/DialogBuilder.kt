package dialogs

/** The app's dialog builder under the name the orders screen's delete dialog uses. */
typealias DialogBuilder = app.ui.menu.AppDialogBuilder
