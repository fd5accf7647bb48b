package app.tags

/** The activity component as the injector of this screen sees it. */
interface TagsActivityInjector
