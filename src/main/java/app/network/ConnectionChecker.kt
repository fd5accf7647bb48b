/*
 * Tells whether the device's active network is connected. When it is not, shows a dialog with one
 * button through the given DialogsController and returns false.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import app.ui.menu.DialogsController
import com.telvavik.deliveryguru.R

/** Lets navigation that needs the server go on only while the device is online; else says so. */
object ConnectionChecker {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun check(activity: Activity, dialogsController: DialogsController): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo counts as offline, just like a network that is not connected.
        if (manager.activeNetworkInfo?.isConnected == true) return true
        dialogsController.show(AlertDialog.Builder(activity)
            .setTitle(R.string.no_internet_title)
            .setMessage(R.string.no_internet_message)
            .setPositiveButton(R.string.ok, null)
            .create())
        return false
    }
}
