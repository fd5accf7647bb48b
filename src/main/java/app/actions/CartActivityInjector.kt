package app.actions

/** The activity component as the injector of this screen sees it. */
interface CartActivityInjector
