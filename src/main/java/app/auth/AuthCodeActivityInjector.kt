package app.auth

/** The activity component as the injector of this screen sees it. */
interface AuthCodeActivityInjector
