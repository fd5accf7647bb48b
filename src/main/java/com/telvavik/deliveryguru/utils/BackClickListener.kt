/*
 * Routes a click through the activity's OnBackPressedDispatcher, so registered back callbacks run
 * before the default behaviour.
 */
package com.telvavik.deliveryguru.utils

import android.view.View
import androidx.activity.ComponentActivity

/** A header's back button: the same as the system back. */
class BackClickListener(private val activity: ComponentActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onBackPressedDispatcher.onBackPressed()
}
