package app.splash

/** The activity component as the injector of this screen sees it. */
interface SplashActivityInjector
