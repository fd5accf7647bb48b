package app.bonuspoints

/** The activity component as the injector of this screen sees it. */
interface BonusPointsHistoryActivityInjector
