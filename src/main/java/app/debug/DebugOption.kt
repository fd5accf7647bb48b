package app.debug

/** A location-settings problem the user can resolve (handed to the delivery view). */
class DebugOption : Exception() {
    /** Opens the device's location settings; the answer comes back to the activity under requestCode. */
    fun resolve(activity: android.app.Activity, requestCode: Int) =
        activity.startActivityForResult(android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
}
