package app.map

/** The activity component as the injector of this screen sees it. */
interface MapActivityInjector
