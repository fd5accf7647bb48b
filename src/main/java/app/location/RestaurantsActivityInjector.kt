package app.location

/** The activity component as the injector of this screen sees it. */
interface RestaurantsActivityInjector
