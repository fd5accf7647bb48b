package app.menu

/** The activity component as the injector of this screen sees it. */
interface MenuActivityInjector
