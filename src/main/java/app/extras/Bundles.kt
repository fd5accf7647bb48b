package app.extras

import android.os.Bundle
import extras.BundleExtras

/** The extra under key as a Long, or null when absent. */
fun Bundle.getLongOrNull(key: String): Long? = BundleExtras.getLongOrNull(this, key)
