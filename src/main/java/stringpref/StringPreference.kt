/*
 * A property delegate that reads and writes one string key in the owner's SharedPreferences,
 * returning a default when the key is missing.
 */
package stringpref

import com.telvavik.deliveryguru.utils.PreferenceHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(private val key: String, private val default: String = "") : ReadWriteProperty<PreferenceHolder, String> {
    override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): String =
        thisRef.preferences.getString(key, default) ?: default

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    override fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: String) =
        thisRef.preferences.edit().putString(key, value).apply()
}
