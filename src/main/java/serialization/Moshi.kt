package serialization

import com.squareup.moshi.Moshi

/** A value as JSON, written with this Moshi. */
fun Moshi.toJson(value: Any): String? = adapter(value.javaClass).toJson(value)
