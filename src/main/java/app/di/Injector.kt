/*
 * A single Injector hands out the app's AppComponent by casting App.instance.appComponent.
 * getInstance and instance return the same object. AuthRepository answers the signed-in question
 * from LoginRepository's saved credentials.
 */
package app.di

import app.delivery.functions.LoginRepository
import app.inject.AppComponent
import com.telvavik.deliveryguru.App

/** The app's component, for code that is not injected. */
class Injector private constructor() {
    /**
     * Throws ClassCastException if appComponent is of another type.
     */
    fun component(): AppComponent = App.instance.appComponent as AppComponent

    companion object {
        private val instance = Injector()

        @JvmStatic
        fun getInstance(): Injector = instance

        @JvmStatic
        fun instance(): Injector = instance
    }
}

/** Whether the user is signed in (has saved tokens). */
class AuthRepository(private val loginRepository: LoginRepository) {
    fun isAuthorized(): Boolean = loginRepository.hasSavedCredentials()
}
