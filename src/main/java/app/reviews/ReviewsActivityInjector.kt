package app.reviews

/** The activity component as the injector of this screen sees it. */
interface ReviewsActivityInjector
