package app.news

/** The activity component as the injector of this screen sees it. */
interface NewsActivityInjector
