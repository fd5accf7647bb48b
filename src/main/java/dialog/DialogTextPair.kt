package dialog

import androidx.annotation.StringRes

/** A confirmation's title and message. */
class DialogTextPair(@StringRes @JvmField val titleRes: Int, @StringRes @JvmField val messageRes: Int)
