package app.log

/** The app's debug log under the name the menu's code uses. */
typealias Logger = logging.Logger
