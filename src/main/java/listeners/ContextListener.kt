package listeners

/** The activities' injection on context-available, under the name the restaurant screen uses (case 18). */
typealias ContextListener = app.dispatch.ActivityInjector
