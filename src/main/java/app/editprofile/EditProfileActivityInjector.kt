package app.editprofile

/** The activity component as the injector of this screen sees it. */
interface EditProfileActivityInjector
