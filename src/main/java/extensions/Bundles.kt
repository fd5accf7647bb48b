package extensions

import android.os.Bundle

/** The extra under key when it is a number (an Int or a Long extra alike), else null. */
fun Bundle.getNumber(key: String): Number? = get(key) as? Number
