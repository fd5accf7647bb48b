package app.settings

/** The activity component as the injector of this screen sees it. */
interface SettingsActivityInjector
