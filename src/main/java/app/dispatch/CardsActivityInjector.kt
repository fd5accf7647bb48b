package app.dispatch

/** The activity component as the injector of this screen sees it. */
interface CardsActivityInjector
