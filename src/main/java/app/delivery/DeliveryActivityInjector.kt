package app.delivery

/** The activity component as the injector of this screen sees it. */
interface DeliveryActivityInjector
