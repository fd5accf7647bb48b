package app.address

/** The activity component as the injector of this screen sees it. */
interface AddressActivityInjector
