/*
 * A property delegate that keeps a nullable value as JSON text in the holder's preferences under
 * key. A read parses the stored string, and a missing entry reads as null. A write serializes the
 * value and saves it with apply, which commits in the background.
 */
package jsonpref

import com.telvavik.deliveryguru.utils.PreferenceHolder
import jsonext.fromNullableJson
import jsonext.toJson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A nullable value stored as JSON. */
class JsonPreference<T>(private val key: String, val kind: Int, private val type: Class<T>) : ReadWriteProperty<PreferenceHolder, T?> {
    override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): T? =
        thisRef.json.fromNullableJson(thisRef.preferences.getString(key, null), type)

    override fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: T?) =
        thisRef.preferences.edit().putString(key, thisRef.json.toJson(value)).apply()
}
