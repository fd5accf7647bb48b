package app.ui.dialogs

/** A dialog button (label and action) under the name its click uses. */
typealias DialogButton = app.ui.menu.ButtonSpec
