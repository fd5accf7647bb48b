/*
 * Asks the system on every call, so a change in the notification settings shows up without
 * restarting.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app post notifications. */
class NotificationsChecker(private val context: Context) {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
