/*
 * Both names only forward to the binding's titleText and twolineTextInfo views; nothing is
 * inflated or found.
 */
package app.events.ui

import android.widget.TextView
import app.data.binding.ItemSummaryBinding

/** The event rows' slots under the names the list adapter uses: the upper text and the lower one. */
val ItemSummaryBinding.titleView: TextView get() = titleText

val ItemSummaryBinding.valueView: TextView get() = twolineTextInfo
