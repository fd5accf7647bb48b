package app.debugsettings

/** The activity component as the injector of this screen sees it. */
interface DebugSettingsActivityInjector
