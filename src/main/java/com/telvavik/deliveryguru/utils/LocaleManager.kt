/*
 * Changes the locale of the held context's resources in place. Strings loaded afterwards,
 * including those from getString, come in the new language, while text already shown stays as it
 * is. setLocale and update do the same thing.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import java.util.Locale

/** Applies the app's locale to the application's resources. */
class LocaleManager(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)

    fun setLocale(locale: Locale) = update(locale)

    @Suppress("DEPRECATION")
    fun update(locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
