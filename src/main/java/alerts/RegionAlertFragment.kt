/*
 * dismissAlert closes the dialog only while it is added, and it allows state loss, so it can be
 * called after the host has saved its state without an exception.
 */
package alerts

import androidx.fragment.app.DialogFragment

/** The region choice alert over the menu (tag TAG_REGION_ALERT_FRAGMENT); it goes once an address is chosen. */
class RegionAlertFragment : DialogFragment() {
    fun dismissAlert() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
