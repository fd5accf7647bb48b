package app.navigation

/** The activity component as the injector of this screen sees it. */
interface NavigationActivityInjector
