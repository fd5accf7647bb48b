package app.profile

/** The activity component as the injector of this screen sees it. */
interface ProfileActivityInjector
