package app.support

/** The activity component as the injector of this screen sees it. */
interface SupportActivityInjector
