package app.search

/** The activity component as the injector of this screen sees it. */
interface SearchActivityInjector
