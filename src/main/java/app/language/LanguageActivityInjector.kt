package app.language

/** The activity component as the injector of this screen sees it. */
interface LanguageActivityInjector
