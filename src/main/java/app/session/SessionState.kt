/*
 * Reports whether a non-empty refresh token is stored; a null or empty token means no session can
 * be renewed.
 */
package app.session

import android.text.TextUtils
import com.telvavik.deliveryguru.utils.AppSettings

/** Whether a session can be renewed: a refresh token is stored. */
object SessionState {
    @JvmStatic
    fun isAvailable(): Boolean = !TextUtils.isEmpty(AppSettings.refreshToken)
}
