/*
 * Moshi helpers that convert between JSON text and values and handle null input.
 */
package jsonext

import com.squareup.moshi.Moshi

/** Empty text (nothing stored yet) reads as null. */
fun <T> Moshi.fromJson(json: String, type: Class<T>): T? = if (json.isEmpty()) null else adapter(type).fromJson(json)

/**
 * A null string is treated like empty text, so it reads as null.
 */
fun <T> Moshi.fromNullableJson(json: String?, type: Class<T>): T? = fromJson(json.orEmpty(), type)

@Suppress("UNCHECKED_CAST")
fun Moshi.toJson(value: Any?): String = if (value == null) "null" else (adapter(value.javaClass) as com.squareup.moshi.JsonAdapter<Any>).toJson(value)
