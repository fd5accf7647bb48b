package app.checkout

/** The activity component as the injector of this screen sees it. */
interface CheckoutSuccessActivityInjector
