/*
 * Exposes one SharedPreferences boolean as a delegated Kotlin property of a PreferenceHolder.
 */
package boolpref

import com.telvavik.deliveryguru.utils.PreferenceHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Used as a var delegated to BooleanPreference(key) inside a PreferenceHolder. The property's own
 * name is ignored, and only key matters.
 */
class BooleanPreference(private val key: String, private val default: Boolean = false) : ReadWriteProperty<PreferenceHolder, Boolean> {
    /**
     * Reads the holder's preferences on each access. A missing key gives default.
     */
    override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Boolean =
        thisRef.preferences.getBoolean(key, default)

    /**
     * apply() writes to disk asynchronously, but later reads already see the new value.
     */
    override fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: Boolean) =
        thisRef.preferences.edit().putBoolean(key, value).apply()
}
