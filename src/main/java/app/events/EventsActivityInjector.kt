package app.events

/** The activity component as the injector of this screen sees it. */
interface EventsActivityInjector
