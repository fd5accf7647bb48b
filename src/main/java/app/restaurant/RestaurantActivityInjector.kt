package app.restaurant

/** The activity component as the injector of this screen sees it. */
interface RestaurantActivityInjector
