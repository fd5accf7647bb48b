package app.onboarding

/** The activity component as the injector of this screen sees it. */
interface OnboardingActivityInjector
