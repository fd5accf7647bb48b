/*
 * Property delegate over a PreferenceHolder. Reads parse the stored string into type with the
 * holder's json; writes serialize the value and store it under key.
 */
package defaultpref

import com.telvavik.deliveryguru.utils.PreferenceHolder
import jsonext.fromNullableJson
import jsonext.toJson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value stored as JSON that reads as default() while nothing is stored. */
class DefaultJsonPreference<T : Any>(
    private val key: String,
    private val type: Class<T>,
    private val default: () -> T,
    val kind: Int
) : ReadWriteProperty<PreferenceHolder, T> {
    /**
     * default() runs on every read that finds nothing, and its result is not written back.
     */
    override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): T =
        thisRef.json.fromNullableJson(thisRef.preferences.getString(key, null), type) ?: default()

    override fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: T) =
        thisRef.preferences.edit().putString(key, thisRef.json.toJson(value)).apply()
}
