package common

/** The activities' injection listener (the app's activity injector, by case). */
typealias InjectionListener = app.dispatch.ActivityInjector
