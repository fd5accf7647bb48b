/*
 * Receives the result code and the returned intent, which may be null.
 */
package l6

import android.content.Intent

/** Waits for the result of an activity started for a result. */
fun interface ActivityResultListener {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
