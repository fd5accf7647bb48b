package app.history

/** The activity component as the injector of this screen sees it. */
interface HistoryActivityInjector
