/*
 * A property delegate for PreferenceHolder that reads and writes one numeric preference under key,
 * storing it as an Int or a Long by kind.
 */
package numberpref

import com.telvavik.deliveryguru.utils.PreferenceHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** kind 4 stores an Int, kind 5 a Long. */
@Suppress("UNCHECKED_CAST")
class NumberPreference<T : Number>(private val key: String, private val kind: Int) : ReadWriteProperty<PreferenceHolder, T> {
    /**
     * A missing key reads as 0, and any kind other than 4 is read as a Long.
     */
    override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): T =
        (if (kind == 4) thisRef.preferences.getInt(key, 0) else thisRef.preferences.getLong(key, 0L)) as T

    override fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: T) {
        val editor = thisRef.preferences.edit()
        if (kind == 4) editor.putInt(key, value.toInt()) else editor.putLong(key, value.toLong())
        // apply writes in the background and returns without waiting for the write.
        editor.apply()
    }
}
