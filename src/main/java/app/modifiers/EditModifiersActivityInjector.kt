package app.modifiers

/** The activity component as the injector of this screen sees it. */
interface EditModifiersActivityInjector
