package app.onlinepayment

/** The activity component as the injector of this screen sees it. */
interface OnlinePaymentActivityInjector
