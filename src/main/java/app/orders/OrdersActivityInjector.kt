package app.orders

/** The activity component as the injector of this screen sees it. */
interface OrdersActivityInjector
