package app.city

/** The activity component as the injector of this screen sees it. */
interface CityActivityInjector
