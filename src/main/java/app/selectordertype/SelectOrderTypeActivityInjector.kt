package app.selectordertype

/** The activity component as the injector of this screen sees it. */
interface SelectOrderTypeActivityInjector
