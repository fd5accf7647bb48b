package di

/** The app's component holder, under the name the menu list uses. */
typealias Injector = app.di.Injector
