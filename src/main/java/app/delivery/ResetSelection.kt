/*
 * Waits, then rebinds the address view to the held address.
 */
package app.delivery

import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import kotlinx.coroutines.delay

/** After the restaurant card goes, the address sheet shows again the address held for the map's centre. */
internal suspend fun resetSelection(activity: SelectOrderTypeActivity) {
    // Suspends for 300 ms without blocking the thread.
    delay(300)
    // Nothing is rebound when the holder is empty.
    activity.addressHolder.value?.let { activity.addressView.bind(it) }
}
