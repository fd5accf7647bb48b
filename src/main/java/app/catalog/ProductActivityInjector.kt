package app.catalog

/** The activity component as the injector of this screen sees it. */
interface ProductActivityInjector
