package extras

import android.os.Bundle

/** Reads of optional numeric extras. */
object BundleExtras {
    /** The extra under key as a Long, whatever number type it was put as; null when absent or not a number. */
    @JvmStatic
    fun getLongOrNull(bundle: Bundle, key: String): Long? = (bundle.get(key) as? Number)?.toLong()
}
