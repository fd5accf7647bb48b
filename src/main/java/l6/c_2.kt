package l6

import android.content.Intent

/** Waits for the result of an activity started for a result. */
fun interface c_2 {
    fun a(resultCode: Int, data: Intent?)
}
