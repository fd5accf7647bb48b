package app.notifications

/** The activity component as the injector of this screen sees it. */
interface NotificationsActivityInjector
