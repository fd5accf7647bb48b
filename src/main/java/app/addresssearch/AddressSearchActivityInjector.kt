package app.addresssearch

/** The activity component as the injector of this screen sees it. */
interface AddressSearchActivityInjector
