package app.dish

/** The activity component as the injector of this screen sees it. */
interface ItemDetailActivityInjector
