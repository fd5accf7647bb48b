package app.inject

import android.app.Activity

/** The activity the component's navigation works from. */
class NavigationHost(@JvmField val activity: Activity)
