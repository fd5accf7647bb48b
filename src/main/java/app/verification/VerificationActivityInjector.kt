package app.verification

/** The activity component as the injector of this screen sees it. */
interface VerificationActivityInjector
