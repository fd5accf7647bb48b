package app.points

/** The activity component as the injector of this screen sees it. */
interface PointsActivityInjector
