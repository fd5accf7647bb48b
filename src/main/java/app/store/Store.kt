/*
 * Resolves string resources through the locale manager, so texts follow the app's language.
 */
package app.store

import com.telvavik.deliveryguru.utils.LocaleManager

/** The texts a screen shows, in the app's language. */
class Store(@JvmField val localeManager: LocaleManager) {
    fun getString(id: Int): String = localeManager.getString(id)
}
