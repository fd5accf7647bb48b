package app.order

/** The activity component as the injector of this screen sees it. */
interface OrderActivityInjector
