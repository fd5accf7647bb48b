package app.promo

/** The activity component as the injector of this screen sees it. */
interface PromoActivityInjector
