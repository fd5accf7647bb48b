package bundles

import android.os.Bundle

/** The Long under key, or null when the bundle has no such key. */
fun Bundle.getLongOrNull(key: String): Long? = if (containsKey(key)) getLong(key) else null
