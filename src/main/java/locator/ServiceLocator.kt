/*
 * A static access point to the App singleton and its component. Every accessor returns
 * App.instance, the locator object itself, or the component read from App.instance.
 */
package locator

import com.telvavik.deliveryguru.App

object ServiceLocator {
    @JvmStatic
    fun app(): App = App.instance

    @JvmStatic
    fun getApp(): App = App.instance

    @JvmStatic
    fun getInstance(): ServiceLocator = this

    fun component(): Any = app().appComponent

    // The locator in use (the error handler reaches the component through it)
    @JvmStatic
    fun current(): ServiceLocator = this
}
