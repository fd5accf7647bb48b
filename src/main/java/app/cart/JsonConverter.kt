/*
 * Wraps the app's Moshi for reads by class and writes by value; a null value becomes the JSON text
 * null.
 */
package app.cart

import com.squareup.moshi.Moshi

/** Reads and writes JSON with the app's Moshi. */
class JsonConverter(private val moshi: Moshi) {
    fun <T> fromJson(json: String, type: Class<T>): T? = moshi.adapter(type).fromJson(json)

    fun toJson(value: Any?): String = if (value == null) "null" else moshi.adapter(Any::class.java).toJson(value)
}
