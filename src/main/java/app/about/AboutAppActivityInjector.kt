package app.about

/** The activity component as the injector of this screen sees it. */
interface AboutAppActivityInjector
