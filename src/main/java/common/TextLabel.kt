package common

import androidx.annotation.StringRes

/** A text given by its string resource (the saved-binding list's last row: pay with a new one). */
class TextLabel(@StringRes @JvmField val textRes: Int)
