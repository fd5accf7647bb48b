package app.deliveryguru.ui.checkout.shipping

/** The activity component as the injector of this screen sees it. */
interface DeliveryAddressActivityInjector
