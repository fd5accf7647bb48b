package app.logging

/** The map screen's log lines (the app's logger). */
typealias Logger = logging.Logger
