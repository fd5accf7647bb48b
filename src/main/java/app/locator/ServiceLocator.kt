package app.locator

/** The app's service locator under the name the error handler uses. */
typealias ServiceLocator = locator.ServiceLocator
