package app.favorites

/** The activity component as the injector of this screen sees it. */
interface FavoritesActivityInjector
