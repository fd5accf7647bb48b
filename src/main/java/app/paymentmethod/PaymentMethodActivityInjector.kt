package app.paymentmethod

/** The activity component as the injector of this screen sees it. */
interface PaymentMethodActivityInjector
