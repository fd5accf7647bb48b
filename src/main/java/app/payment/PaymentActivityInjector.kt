package app.payment

/** The activity component as the injector of this screen sees it. */
interface PaymentActivityInjector
