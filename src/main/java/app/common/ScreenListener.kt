package app.common

/** The orders list's row listener under the name the row click uses. */
typealias ScreenListener = app.lazy.descriptors.DialogsListener
